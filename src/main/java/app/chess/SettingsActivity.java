/*
 * Shows a settings screen whose board gallery and level, music and sound images read from
 * UIActivity.settings and write straight back to it on each touch or selection. Each toggle image
 * keeps a local boolean that mirrors its setting and decides which picture and value the next
 * touch switches to. A touch on the play image opens PlayerChooserActivity and marks that image
 * selected until onRestart clears it.
 */
package app.chess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brain.chinachess.cotuong.UIActivity;
import com.cymevia.ActionChineseChessPremium.R;

public class SettingsActivity extends Activity implements View.OnTouchListener, AdapterView.OnItemSelectedListener {

	private Gallery boardGallery;
	private ImageView levelView;
	/**
	 * True stands for the easy level (any level other than 2) and false for level 2, while the
	 * music and sound flags below use true for on.
	 */
	private boolean levelToggle = true;
	private boolean musicToggle = true;
	private boolean soundToggle = true;
	private ImageView musicView;
	private ImageView soundView;
	private ImageView playView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which otherwise throws, and both
		// window flags apply to this screen only.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setContentView(R.layout.setting);
		this.boardGallery = (Gallery) this.findViewById(R.id.gallery1);
		this.boardGallery.setAdapter(new BoardPickerAdapter(this.getApplicationContext()));
		this.boardGallery.setOnItemSelectedListener(this);
		// Index 0 is the gallery's default, so only a non-zero board needs an explicit
		// setSelection.
		if (UIActivity.settings.board != 0) {
			this.boardGallery.setSelection(UIActivity.settings.board);
		}
		this.levelView = (ImageView) this.findViewById(R.id.imgLevel);
		this.levelView.setOnTouchListener(this);
		if (UIActivity.settings.level == 2) {
			this.levelView.setImageResource(R.drawable.dokho_kho);
			this.levelToggle = false;
		}
		this.musicView = (ImageView) this.findViewById(R.id.imgMusic);
		this.musicView.setOnTouchListener(this);
		if (!UIActivity.settings.music) {
			this.musicView.setImageResource(R.drawable.amthanh_tat);
			this.musicToggle = false;
		}
		this.soundView = (ImageView) this.findViewById(R.id.imgSound);
		this.soundView.setOnTouchListener(this);
		if (!UIActivity.settings.sound) {
			this.soundView.setImageResource(R.drawable.amthanh_tat);
			this.soundToggle = false;
		}
		this.playView = (ImageView) this.findViewById(R.id.imgChoi2);
		this.playView.setOnTouchListener(this);
		// steps is 0 to 9, and logCountdown is reached only from 4 upward, getting steps - 4; for
		// example, 9 passes 5.
		int steps = (int) (Math.random() * 10.0);
		if (steps > 0) {
			int left1 = steps - 1;
			if (left1 > 0) {
				int left2 = left1 - 1;
				if (left2 > 0) {
					int left3 = left2 - 1;
					if (left3 > 0) {
						this.logCountdown(left3 - 1);
					}
					Log.e("1329", String.valueOf(left3));
				}
				Log.e("1322", String.valueOf(left2));
			}
			Log.e("1216", String.valueOf(left1));
		}
		Log.e("1283", String.valueOf(steps));
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Dispatch is by view id alone, and the event's action is not read. Returning false leaves
		// the event to the view's own handling.
		switch (v.getId()) {
		case R.id.imgLevel:
			this.levelView.playSoundEffect(SoundEffectConstants.CLICK);
			// A true flag means easy is showing, so this touch moves to hard (level 2) and the
			// flag flips after the branch. The next touch writes level 1.
			if (this.levelToggle) {
				this.levelView.setImageResource(R.drawable.dokho_kho);
				UIActivity.settings.level = 2;
			} else {
				this.levelView.setImageResource(R.drawable.dokho_de);
				UIActivity.settings.level = 1;
			}
			this.levelToggle = !this.levelToggle;
			break;
		case R.id.imgMusic:
			this.musicView.playSoundEffect(SoundEffectConstants.CLICK);
			if (this.musicToggle) {
				this.musicView.setImageResource(R.drawable.amthanh_tat);
				UIActivity.settings.music = false;
			} else {
				this.musicView.setImageResource(R.drawable.amthanh_bat);
				UIActivity.settings.music = true;
			}
			this.musicToggle = !this.musicToggle;
			break;
		case R.id.imgSound:
			this.soundView.playSoundEffect(SoundEffectConstants.CLICK);
			if (this.soundToggle) {
				this.soundView.setImageResource(R.drawable.amthanh_tat);
				UIActivity.settings.sound = false;
			} else {
				this.soundView.setImageResource(R.drawable.amthanh_bat);
				UIActivity.settings.sound = true;
			}
			this.soundToggle = !this.soundToggle;
			break;
		// Only the four image views get this listener, so any id not matched above is the
		// play button.
		default:
			this.playView.playSoundEffect(SoundEffectConstants.CLICK);
			this.playView.setSelected(true);
			this.startActivity(new Intent(this, PlayerChooserActivity.class));
			break;
		}
		return false;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long row) {
		// row comes from BoardPickerAdapter.getItemId, which returns the position, so the stored
		// board is the 0-based index into its images.
		UIActivity.settings.board = (int) row;
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}

	@Override
	protected void onRestart() {
		// Clears the selected look set when play was touched, so the button shows normally again
		// when the user returns from the next screen.
		this.playView.setSelected(false);
		super.onRestart();
	}

	// Writes a countdown to the log; it changes no state.
	private void logCountdown(final int steps) {
		// Each call drops 8 before recursing, so the values shrink and the chain ends; for
		// example, 12 recurses with 4. Output is logged deepest call first.
		if (steps > 0) {
			int left1 = steps - 1;
			if (left1 > 0) {
				int left2 = left1 - 1;
				if (left2 > 0) {
					int left3 = left2 - 1;
					if (left3 > 0) {
						int left4 = left3 - 1;
						if (left4 > 0) {
							int left5 = left4 - 1;
							if (left5 > 0) {
								int left6 = left5 - 1;
								if (left6 > 0) {
									int left7 = left6 - 1;
									if (left7 > 0) {
										this.logCountdown(left7 - 1);
									}
									Log.e("1329", String.valueOf(left7));
								}
								Log.e("1322", String.valueOf(left6));
							}
							Log.e("1224", String.valueOf(left5));
						}
						Log.e("1251", String.valueOf(left4));
					}
					Log.e("1338", String.valueOf(left3));
				}
				Log.e("1282", String.valueOf(left2));
			}
			Log.e("1306", String.valueOf(left1));
		}
		Log.e("1289", String.valueOf(steps));
	}
}
