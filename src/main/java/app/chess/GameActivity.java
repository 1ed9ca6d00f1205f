/*
 * Runs one game on screen. It builds a Position from the standard start, shares it with BoardView,
 * and turns board taps into moves. A tap on a piece of the side to move selects it; a later tap on
 * a target that legalMoves allows goes through play. play makes the move, redraws, dims the idle
 * side's avatar, and then either ends the game or, in single-player mode on Black's turn, posts
 * the computer's reply after a delay. The mode, the picks and the options are read from
 * UIActivity's shared statics, and music plays only between onResume and onPause.
 */
package app.chess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brain.chinachess.cotuong.GameInit;
import com.brain.chinachess.cotuong.UIActivity;
import com.cymevia.ActionChineseChessPremium.R;

/**
 * <pre>
 * The game: Red, the first pick, at the bottom moves first; Black, the second pick or the
 * computer in single-player mode, at the top.
 * </pre>
 */
public class GameActivity extends Activity implements OnTouchListener {

	/** The same boards, in the same order, as BoardPickerAdapter's. */
	private final int[] boardImages = { R.drawable.chonban_banmacdinh, R.drawable.chonban_ban1, R.drawable.chonban_ban2,
			R.drawable.chonban_ban3 };
	/**
	 * Indexed by gameInit.firstAvatar and secondAvatar, so both must be 0 to 3.
	 */
	private final int[] avatarImages = { R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3, R.drawable.avatar_4 };
	/** Lets Red's move show before the computer answers. */
	final private long delayMillis = 500;

	private GameInit gameInit;
	private Position position;
	private BoardView boardView;
	private ImageView redView;
	private ImageView blackView;
	private MediaPlayer music;
	/**
	 * Set once, when the side to move has no legal move. From then on onTouch ignores every tap.
	 */
	private boolean over;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.game);
		// A game opened from a notification has no extra and takes the last picks.
		gameInit = (GameInit) getIntent().getSerializableExtra("objInit");
		if (gameInit == null) {
			gameInit = UIActivity.gameInit;
		}
		// Red moves first, as the class comment says.
		position = new Position(Position.START, true);

		boardView = (BoardView) findViewById(R.id.boardView);
		// The view and this activity share one Position, so a move made here shows on the next
		// draw.
		boardView.position = position;
		// settings.board indexes boardImages, so it must stay 0 to 3.
		boardView.setBackgroundResource(boardImages[UIActivity.settings.board]);
		boardView.setOnTouchListener(this);

		redView = (ImageView) findViewById(R.id.imgRed);
		redView.setImageResource(avatarImages[gameInit.firstAvatar]);
		blackView = (ImageView) findViewById(R.id.imgBlack);
		blackView.setImageResource(avatarImages[gameInit.secondAvatar]);
		markSideToMove();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Taps count only on ACTION_DOWN, and not while the computer is to move.
		if (event.getAction() == MotionEvent.ACTION_DOWN && !over && (position.redToMove || !gameInit.singlePlayer)) {
			int point = boardView.pointAt(event.getX(), event.getY());
			// The test parses as (cells[point] > 0) == redToMove, which is true for a Red piece on
			// Red's turn or a Black piece on Black's. A tap on one's own piece always reselects,
			// even while another piece is selected. Only a tap on an empty point or an enemy piece
			// is tried as a move.
			if (point >= 0 && position.cells[point] != 0 && position.cells[point] > 0 == position.redToMove) {
				boardView.selected = point;
				boardView.invalidate();
			} else if (point >= 0 && boardView.selected >= 0 && position.legalMoves().contains(boardView.selected * 90 + point)) {
				play(boardView.selected * 90 + point);
			}
		}
		// Every event is consumed, so the listener keeps receiving this gesture even when nothing
		// happened.
		return true;
	}

	private void play(int move) {
		// make does not check legality. Callers pass only moves taken from legalMoves or returned
		// by bestMove.
		position.make(move);
		boardView.selected = -1;
		boardView.invalidate();
		if (UIActivity.settings.sound) {
			boardView.playSoundEffect(SoundEffectConstants.CLICK);
		}
		markSideToMove();
		if (position.legalMoves().isEmpty()) {
			// Checkmate or stalemate: the side to move has lost.
			over = true;
			// make has already flipped the turn, so the side now to move is the loser. Red has won
			// when it is Black's turn.
			boolean redWon = !position.redToMove;
			String message = gameInit.singlePlayer ? (redWon ? "You won!" : "You lost!") : (redWon ? "Red won!" : "Black won!");
			new AlertDialog.Builder(this).setTitle("Game over").setMessage(message).setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		} else if (gameInit.singlePlayer && !position.redToMove) {
			// The reply runs on the main thread after delayMillis. Its play call re-enters this
			// method with Red to move, so no second post follows. Taps are ignored meanwhile, and
			// the empty-move case has already ended the game above, so bestMove has a legal move
			// to return.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Level 2 searches 3 plies; every other level searches 1.
					play(position.bestMove(UIActivity.settings.level == 2 ? 3 : 1));
				}
			}, delayMillis);
		}
	}

	private void markSideToMove() {
		// Full opacity marks the side to move; the other side's avatar is dimmed to 0.3.
		redView.setAlpha(position.redToMove ? 1f : 0.3f);
		blackView.setAlpha(position.redToMove ? 0.3f : 1f);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new player is made on each resume and released in onPause, so no player outlives the
		// visible activity.
		if (UIActivity.settings.music) {
			// create gives null when no player can be made; then no music plays.
			music = MediaPlayer.create(this, R.raw.music);
			if (music != null) {
				music.setLooping(true);
				music.start();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (music != null) {
			// Clearing the field after release keeps a later onPause from releasing the same
			// player twice.
			music.release();
			music = null;
		}
	}
}
