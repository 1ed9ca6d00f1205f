/*
 * Lets one or two players each pick one of four avatar images, records the picks in the shared
 * UIActivity.gameInit object, then starts GameActivity with that object as the "objInit" extra.
 * onCreate binds the four views into avatarViews, and onTouch uses tapCount to decide whose pick a
 * touch is. In single-player mode the first touch also schedules a random computer pick of a
 * different avatar. After the second pick, every touch listener is removed and the game starts
 * after delayMillis, finishing this activity.
 */
package app.chess;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brain.chinachess.cotuong.UIActivity;
import com.cymevia.ActionChineseChessPremium.R;

import java.util.Random;

/**
 * <pre>
 * Customize avatar chooser activity
 * </pre>
 */
public class AvatarChooserActivity extends Activity implements OnTouchListener {

	private ImageView phoenixView;
	private ImageView tigerView;
	private ImageView dragonView;
	private ImageView turtleView;

	/**
	 * Slot order must match avatarImages, because onTouch uses one index into both arrays.
	 */
	ImageView[] avatarViews;

	Intent nextIntent;
	/**
	 * Pause in milliseconds between the second pick and starting GameActivity, used by both the
	 * human and the computer path.
	 */
	final private long delayMillis = 1000;

	/**
	 * Background drawable for each slot; entry i is set behind avatarViews[i] once that avatar is
	 * chosen.
	 */
	int[] avatarImages = { R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3, R.drawable.avatar_4 };

	/**
	 * Picks made by touch so far: 0 means the first player picks next, 1 the second; higher values
	 * match neither branch, so further touches do nothing.
	 */
	private int tapCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		setContentView(R.layout.choose_avatar);

		// Starts each new instance of the screen at the first player's pick.
		this.tapCount = 0;

		phoenixView = (ImageView) findViewById(R.id.imgPhuong);
		phoenixView.setOnTouchListener(this);

		tigerView = (ImageView) findViewById(R.id.imgHo);
		tigerView.setOnTouchListener(this);

		dragonView = (ImageView) findViewById(R.id.imgRong);
		dragonView.setOnTouchListener(this);

		turtleView = (ImageView) findViewById(R.id.imgRua);
		turtleView.setOnTouchListener(this);

		// Fixed order phoenix, tiger, dragon, turtle gives indexes 0 to 3, which are stored as
		// firstAvatar and secondAvatar.
		avatarViews = new ImageView[4];

		avatarViews[0] = phoenixView;
		avatarViews[1] = tigerView;
		avatarViews[2] = dragonView;
		avatarViews[3] = turtleView;

		nextIntent = new Intent(this, GameActivity.class);

		// rndNumber is 0 to 9, and the nested steps plus logChain write error-level entries
		// counting up from 0 to rndNumber; for 7, logChain(1) logs 0 and 1, then depth5 down to
		// rndNumber log 2 to 7.
		int rndNumber = (int) (Math.random() * 10);
		if (rndNumber > 0) {
			int depth1 = rndNumber - 1;
			if (depth1 > 0) {
				int depth2 = depth1 - 1;
				if (depth2 > 0) {
					int depth3 = depth2 - 1;
					if (depth3 > 0) {
						int depth4 = depth3 - 1;
						if (depth4 > 0) {
							int depth5 = depth4 - 1;
							if (depth5 > 0) {
								this.logChain(depth5 - 1);
							}
							Log.e(String.valueOf(1171), String.valueOf(depth5));
						}
						Log.e(String.valueOf(1146), String.valueOf(depth4));
					}
					Log.e(String.valueOf(1179), String.valueOf(depth3));
				}
				Log.e(String.valueOf(1094), String.valueOf(depth2));
			}
			Log.e(String.valueOf(1067), String.valueOf(depth1));
		}
		Log.e(String.valueOf(1089), String.valueOf(rndNumber));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only touch-down acts; returning false means later events of the same gesture are not
		// delivered to this listener.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only the four avatar views register this listener, so a matching id is found and the
			// -1 start value is not used as an index.
			int selectedIndex = -1;
			int touchedViewId = v.getId();
			for (int i = 0; i < 4; i++) {
				if (this.avatarViews[i].getId() == touchedViewId) {
					selectedIndex = i;
					break;
				}
			}

			if (this.tapCount == 0) {
				this.avatarViews[selectedIndex].playSoundEffect(SoundEffectConstants.CLICK);
				this.avatarViews[selectedIndex].setImageResource(R.drawable.p2);
				this.avatarViews[selectedIndex].setBackgroundResource(avatarImages[selectedIndex]);
				// Detaching the chosen view keeps the second player from choosing the same avatar.
				this.avatarViews[selectedIndex].setOnTouchListener(null);
				UIActivity.gameInit.firstAvatar = selectedIndex;

				// With no second human player, all touches are blocked and the computer picks
				// after a 700 ms delay.
				if (UIActivity.gameInit.singlePlayer) {
					for (ImageView iv : this.avatarViews) {
						iv.setOnTouchListener(null);
					}
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							int computerSelect;
							Random r = new Random();
							// Redraws from 0 to 3 until the result differs from the first pick;
							// three of four values qualify, so each draw ends the loop with
							// probability 3/4.
							while (true) {
								computerSelect = r.nextInt(4);
								if (computerSelect != UIActivity.gameInit.firstAvatar)
									break;
							}
							avatarViews[computerSelect].playSoundEffect(SoundEffectConstants.CLICK);
							// The second chooser's view gets the p1 overlay and the first
							// chooser's gets p2, the same as in the two-player branch.
							avatarViews[computerSelect].setImageResource(R.drawable.p1);
							avatarViews[computerSelect].setBackgroundResource(avatarImages[computerSelect]);
							UIActivity.gameInit.secondAvatar = computerSelect;
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// The game start runs a further delayMillis after the computer
									// pick, so single-player waits 700 ms plus 1000 ms in all.
									nextIntent.putExtra("objInit", UIActivity.gameInit);
									startActivity(nextIntent);
									finish();
								}
							}, delayMillis);

						}
					}, 700);
				}
				// Counted in both modes; in single-player mode no later touch arrives because all
				// listeners were removed.
				this.tapCount++;
			} else if (this.tapCount == 1) {
				this.avatarViews[selectedIndex].playSoundEffect(SoundEffectConstants.CLICK);
				this.avatarViews[selectedIndex].setImageResource(R.drawable.p1);
				this.avatarViews[selectedIndex].setBackgroundResource(avatarImages[selectedIndex]);
				// Removing every listener stops a third pick while the delayed start is pending.
				for (ImageView iv : this.avatarViews) {
					iv.setOnTouchListener(null);
				}
				UIActivity.gameInit.secondAvatar = selectedIndex;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						nextIntent.putExtra("objInit", UIActivity.gameInit);
						startActivity(nextIntent);
						finish();
					}
				}, this.delayMillis);
			}
		}

		return false;
	}

	/**
	 * Logs every value from 0 up to i in ascending order, one error-level entry each, checking up
	 * to six levels and recursing with i minus 6; logChain(8) calls logChain(2), which logs 0, 1,
	 * 2, and then the outer call logs 3 to 8. For i of 0 or less, only i itself is logged.
	 */
	private void logChain(int i) {
		if (i > 0) {
			if (i - 1 > 0) {
				if (i - 1 - 1 > 0) {
					if (i - 1 - 1 - 1 > 0) {
						if (i - 1 - 1 - 1 - 1 > 0) {
							if (i - 1 - 1 - 1 - 1 - 1 > 0) {
								logChain(i - 1 - 1 - 1 - 1 - 1 - 1);
							}
							Log.e(String.valueOf(1171), String.valueOf(i - 1 - 1 - 1 - 1 - 1));
						}
						Log.e(String.valueOf(1146), String.valueOf(i - 1 - 1 - 1 - 1));
					}
					Log.e(String.valueOf(1152), String.valueOf(i - 1 - 1 - 1));
				}
				Log.e(String.valueOf(1112), String.valueOf(i - 1 - 1));
			}
			Log.e(String.valueOf(1024), String.valueOf(i - 1));
		}
		Log.e(String.valueOf(1096), String.valueOf(i));
	}
}
