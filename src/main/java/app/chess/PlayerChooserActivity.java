/*
 * Main menu with three image buttons for single player, multiplayer and exit. A touch-down on a
 * mode button sets UIActivity.gameInit.singlePlayer and starts AvatarChooserActivity with a "mode"
 * extra of 1 or 2. The launching flag allows only one start until onResume clears it on return.
 * Touch-up and onRestart clear the buttons' pressed look. Exit asks for confirmation, and the back
 * key finishes the activity.
 */
package app.chess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brain.chinachess.cotuong.UIActivity;
import com.cymevia.ActionChineseChessPremium.R;

/**
 * <pre>
 * UI for user to choose one player option.
 * </pre>
 */
public class PlayerChooserActivity extends Activity implements OnTouchListener {

	private ImageView singleButton;
	private ImageView multiButton;
	private ImageView exitButton;

	/**
	 * Set right after a mode start and cleared in onResume, so repeated taps before the chooser
	 * covers this screen start it only once.
	 */
	private boolean launching;
	private Intent modeIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.chooseplayer);
		singleButton = (ImageView) findViewById(R.id.imgSingle);
		singleButton.setOnTouchListener(this);

		multiButton = (ImageView) findViewById(R.id.imgMutilPlayer);
		multiButton.setOnTouchListener(this);

		exitButton = (ImageView) findViewById(R.id.imgExit);
		exitButton.setOnTouchListener(this);

		// Writes error-level entries counting up from 0 to rndNumber (0 to 9), using logChain once
		// rndNumber exceeds 7.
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
								int depth6 = depth5 - 1;
								if (depth6 > 0) {
									int depth7 = depth6 - 1;
									if (depth7 > 0) {
										this.logChain(depth7 - 1);
									}
									Log.e(String.valueOf(1013), String.valueOf(depth7));
								}
								Log.e(String.valueOf(1014), String.valueOf(depth6));
							}
							Log.e(String.valueOf(1018), String.valueOf(depth5));
						}
						Log.e(String.valueOf(1008), String.valueOf(depth4));
					}
					Log.e(String.valueOf(1013), String.valueOf(depth3));
				}
				Log.e(String.valueOf(1007), String.valueOf(depth2));
			}
			Log.e(String.valueOf(1019), String.valueOf(depth1));
		}
		Log.e(String.valueOf(1021), String.valueOf(rndNumber));
	}

	/**
	 * Logs every value from 0 up to i in ascending order, checking up to four levels and recursing
	 * with i minus 4; logChain(5) calls logChain(1), which logs 0 and 1, then logs 2 to 5. For i
	 * of 0 or less, only i is logged.
	 */
	private void logChain(int i) {
		if (i > 0) {
			if (i - 1 > 0) {
				if (i - 1 - 1 > 0) {
					if (i - 1 - 1 - 1 > 0) {
						logChain(i - 1 - 1 - 1 - 1);
					}
					Log.e(String.valueOf(1013), String.valueOf(i - 1 - 1 - 1));
				}
				Log.e(String.valueOf(1014), String.valueOf(i - 1 - 1));
			}
			Log.e(String.valueOf(1018), String.valueOf(i - 1));
		}
		Log.e(String.valueOf(1008), String.valueOf(i));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The click sound plays on every touch-down, even when a launch is already pending and
			// nothing else happens.
			switch (v.getId()) {
				case R.id.imgSingle:
					singleButton.playSoundEffect(SoundEffectConstants.CLICK);
					if (!this.launching) {
						singleButton.setSelected(true);
						modeIntent = new Intent(PlayerChooserActivity.this, AvatarChooserActivity.class);
						// Mode 1 is single player and mode 2 is multiplayer; the same choice is
						// also stored in gameInit.singlePlayer, which AvatarChooserActivity reads.
						modeIntent.putExtra("mode", 1);
						UIActivity.gameInit.singlePlayer = true;
						startActivity(modeIntent);
						this.launching = true;
					}
					break;
				case R.id.imgMutilPlayer:
					multiButton.playSoundEffect(SoundEffectConstants.CLICK);
					if (!this.launching) {
						multiButton.setSelected(true);
						modeIntent = new Intent(PlayerChooserActivity.this, AvatarChooserActivity.class);
						modeIntent.putExtra("mode", 2);
						UIActivity.gameInit.singlePlayer = false;
						startActivity(modeIntent);
						this.launching = true;
					}
					break;
				case R.id.imgExit:
					exitButton.playSoundEffect(SoundEffectConstants.CLICK);
					// The exit button is not guarded by launching, so the dialog can open while a
					// mode start is pending.
					exitButton.setSelected(true);
					new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit Game")
							.setMessage("Are you sure?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									// On Yes, a HOME intent brings the launcher forward; this
									// activity is not finished, and No just closes the dialog.
									Intent home = new Intent("android.intent.action.MAIN");
									home.addCategory("android.intent.category.HOME");
									home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									PlayerChooserActivity.this.startActivity(home);
								}
							}).setNegativeButton("No", null).show();
					break;
				default:
					break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
				case R.id.imgSingle:
					singleButton.setSelected(false);
					break;
				case R.id.imgMutilPlayer:
					multiButton.setSelected(false);
					break;
				case R.id.imgExit:
					exitButton.setSelected(false);
				default:
					break;
			}
		}

		// Runs on every touch event, down, up or move, and logs a count from 0 up to a new random
		// value from 0 to 9.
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
								int depth6 = depth5 - 1;
								if (depth6 > 0) {
									this.logChain(depth6 - 1);
								}
								Log.e(String.valueOf(1013), String.valueOf(depth6));
							}
							Log.e(String.valueOf(1014), String.valueOf(depth5));
						}
						Log.e(String.valueOf(1018), String.valueOf(depth4));
					}
					Log.e(String.valueOf(1008), String.valueOf(depth3));
				}
				Log.e(String.valueOf(1013), String.valueOf(depth2));
			}
			Log.e(String.valueOf(1014), String.valueOf(depth1));
		}
		Log.e(String.valueOf(1018), String.valueOf(rndNumber));

		// Returning true consumes each event, which keeps the rest of the gesture coming to this
		// listener.
		return true;
	}

	@Override
	protected void onRestart() {
		// Returning from another activity clears any pressed look left over from the touch that
		// left this screen.
		singleButton.setSelected(false);
		multiButton.setSelected(false);
		exitButton.setSelected(false);

		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Allows a new mode choice once the user is back on this screen.
		this.launching = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the menu; every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
