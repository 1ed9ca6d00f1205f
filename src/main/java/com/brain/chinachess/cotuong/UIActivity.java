/*
 * The main menu. onTouch handles both buttons: it marks the tapped button pressed and starts the
 * matching screen, and onRestart clears the pressed look on return. Its static gameInit and
 * settings are the single copies that the other screens read and write. onCreate also builds the
 * owner, whose constructor starts the start-up jobs.
 */
package com.brain.chinachess.cotuong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cymevia.ActionChineseChessPremium.R;

import app.chess.PlayerChooserActivity;
import app.chess.SettingsActivity;
import o.\ufef4;

/**
 * <pre>
 * Main menu: Play opens the player chooser, Options the settings. Holds the picks and settings
 * that the other screens share.
 * </pre>
 */
public class UIActivity extends Activity implements OnTouchListener {

	/**
	 * Shared mutable state. GameActivity falls back to this gameInit when its intent carries no
	 * extra, and it reads settings directly during play.
	 */
	public static GameInit gameInit = new GameInit();
	public static Settings settings = new Settings();

	private ImageView playButton;
	private ImageView optionsButton;

	/** Runs the start-up jobs: push registration, install id, report and rate prompt. */
	\ufef4 owner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.main);
		playButton = (ImageView) findViewById(R.id.imgChoi);
		playButton.setOnTouchListener(this);

		optionsButton = (ImageView) findViewById(R.id.imgTuyChon);
		optionsButton.setOnTouchListener(this);

		// Constructing the owner starts its tasks at once and may show the rate dialog over this
		// screen.
		owner = new \ufef4(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN acts. Any view other than imgChoi opens the settings screen.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.playSoundEffect(SoundEffectConstants.CLICK);
			v.setSelected(true);
			if (v.getId() == R.id.imgChoi) {
				startActivity(new Intent(this, PlayerChooserActivity.class));
			} else {
				startActivity(new Intent(this, SettingsActivity.class));
			}
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling also runs.
		return false;
	}

	@Override
	protected void onRestart() {
		// Clears the pressed look left by the tap that opened the next screen.
		playButton.setSelected(false);
		optionsButton.setSelected(false);
		super.onRestart();
	}
}
