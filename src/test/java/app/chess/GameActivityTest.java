/*
 * Robolectric tests that start GameActivity the way the chooser does. They play through BoardView
 * taps at the exact pixel centres of points and check the chosen board and avatars, the turn flow,
 * the computer's reply and the end-of-game dialog.
 */
package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.brain.chinachess.cotuong.GameInit;
import com.brain.chinachess.cotuong.Settings;
import com.brain.chinachess.cotuong.UIActivity;
import com.cymevia.ActionChineseChessPremium.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Before
	public void reset() {
		UIActivity.gameInit = new GameInit();
		UIActivity.settings = new Settings();
	}

	/** Starts the game as AvatarChooserActivity does, with UIActivity.gameInit in "objInit". */
	private static GameActivity start() {
		// This passes UIActivity.gameInit itself, so tests set its fields before calling start.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("objInit", UIActivity.gameInit);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	private static void tap(BoardView board, int row, int col) {
		// x and y return a point's centre, so pointAt maps the tap straight back to that row and
		// column.
		Taps.down(board, board.x(col), board.y(row));
	}

	@Test
	public void singlePlayerRedMovesAndTheComputerAnswersOnTheChosenBoard() {
		UIActivity.settings.board = 2;
		UIActivity.gameInit.singlePlayer = true;
		UIActivity.gameInit.firstAvatar = 1;
		UIActivity.gameInit.secondAvatar = 3;
		GameActivity game = start();
		BoardView board = game.findViewById(R.id.boardView);
		// Board 2 and avatars 1 and 3 select the third board image and the second and fourth
		// avatar images.
		assertEquals(R.drawable.chonban_ban2, shadowOf(board.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.avatar_2, shadowOf(((ImageView) game.findViewById(R.id.imgRed)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.avatar_4, shadowOf(((ImageView) game.findViewById(R.id.imgBlack)).getDrawable()).getCreatedFromResId());

		// Red's cannon to the centre file.
		tap(board, 7, 1);
		tap(board, 7, 4);
		assertEquals(Position.CANNON, board.position.cells[7 * 9 + 4]);
		assertEquals(0, board.position.cells[7 * 9 + 1]);
		assertFalse(board.position.redToMove);
		int[] afterRed = board.position.cells.clone();

		// 500 ms equals delayMillis. After it the computer has moved, the cells differ, and the
		// turn is back with Red.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(board.position.redToMove);
		assertFalse(Arrays.equals(afterRed, board.position.cells));
	}

	@Test
	public void checkmateEndsTheGameWithItsDialog() {
		GameActivity game = start();
		BoardView board = game.findViewById(R.id.boardView);
		// Red chariots on row 1 col 8 and row 9 col 0 face a lone Black general on row 0 col 4,
		// with Red's general on row 9 col 3. The cells are copied into the shared array so the
		// view and the activity see them.
		int[] mateInOne = new Position("4k4/8R/9/9/9/9/9/9/9/R2K5", true).cells;
		System.arraycopy(mateInOne, 0, board.position.cells, 0, 90);
		// A tap on an empty point and on an unreachable point do nothing.
		tap(board, 5, 5);
		tap(board, 9, 0);
		// The chariot at row 9 col 0 is selected, but row 8 col 1 is a diagonal step it cannot
		// make, so it stays on point 81.
		tap(board, 8, 1);
		assertEquals(Position.CHARIOT, board.position.cells[9 * 9]);

		// The chariot to row 0 col 0 checks along the back row while the other chariot covers row
		// 1. Black has no legal reply, so play shows the dialog.
		tap(board, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Red won!", shadowOf(dialog).getMessage().toString());
		tap(board, 1, 8);
		// over is now set, so the tap on the chariot at point 17 did nothing and the chariot is
		// still there.
		assertEquals(Position.CHARIOT, board.position.cells[17]);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}
}
