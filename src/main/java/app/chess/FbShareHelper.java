/*
 * Sets up a Facebook client and async runner for one app id, a private preferences file, and key
 * strings for post fields and stored login data. It also reads a game link and icon from the app's
 * manifest meta-data. A static helper counts newlines in a string. At construction a random
 * countdown is logged through two private methods that call each other.
 */
package app.chess;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.brain.chinachess.cotuong.UIActivity;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

public final class FbShareHelper {

	/**
	 * Counts '\n' characters by restarting indexOf one past each hit, so "a\nb\n" gives 2 and text
	 * with no newline gives 0. A null text throws NullPointerException.
	 */
	public static int countLines(final String text) {
		int i = 0;
		for (int j = text.indexOf('\n', 0); j != -1; j = text.indexOf('\n', j + 1)) {
			i++;
		}
		return i;
	}

	private SharedPreferences prefs;
	private Facebook facebook;
	private AsyncFacebookRunner asyncRunner;
	private String appUrl;
	private String gameLink;
	private String gameIcon;
	private String accessTokenKey;
	private String captionKey;
	private String descriptionKey;
	private String linkKey;
	private String messageKey;
	private String nameKey;
	private String expiresKey;
	private String prefsNameKey;
	private String pictureKey;

	/**
	 * This form sets nothing, leaving every field null.
	 */
	public FbShareHelper() {
	}

	public FbShareHelper(final String appId, final UIActivity act, final String appUrl) {
		this.prefsNameKey = "DATA_FB_BAPK";
		this.accessTokenKey = "ACCESS_TOKEN";
		this.expiresKey = "EXPERIES";
		this.nameKey = "name";
		this.linkKey = "link";
		this.pictureKey = "picture";
		this.descriptionKey = "description";
		this.captionKey = "caption";
		this.messageKey = "message";
		this.appUrl = appUrl;
		this.facebook = new Facebook(appId);
		this.asyncRunner = new AsyncFacebookRunner(this.facebook);
		// The preferences file name equals prefsNameKey, and MODE_PRIVATE keeps the file to this
		// app.
		this.prefs = act.getSharedPreferences("DATA_FB_BAPK", Context.MODE_PRIVATE);
		try {
			// Any exception here, such as a missing meta-data bundle, is swallowed and leaves
			// gameLink and gameIcon null.
			final ApplicationInfo ai = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
			this.gameLink = ai.metaData.getString("vn.game.link");
			this.gameIcon = ai.metaData.getString("vn.game.icon");
		} catch (final Exception ex) {
		}
		// steps is 0 to 9, and logLongCountdown is entered only when steps is at least 5, with
		// steps - 5.
		int steps = (int) (Math.random() * 10.0);
		if (steps > 0) {
			int left1 = steps - 1;
			if (left1 > 0) {
				int left2 = left1 - 1;
				if (left2 > 0) {
					int left3 = left2 - 1;
					if (left3 > 0) {
						this.logLongCountdown(left3 - 1);
					}
					Log.e("1411", String.valueOf(left3));
				}
				Log.e("1395", String.valueOf(left2));
			}
			Log.e("1404", String.valueOf(left1));
		}
		Log.e("1401", String.valueOf(steps));
	}

	// Writes a countdown to the log; it changes no state.
	private void logShortCountdown(final int steps) {
		// Hands off to logLongCountdown with steps - 2, which hands back with its own value - 6,
		// so each round trip lowers the value and the recursion ends. For example, 9 goes to
		// logLongCountdown(7), which calls back with 1, where the chain stops.
		if (steps > 0) {
			int left1 = steps - 1;
			if (left1 > 0) {
				this.logLongCountdown(left1 - 1);
			}
			Log.e("1411", String.valueOf(left1));
		}
		Log.e("1395", String.valueOf(steps));
	}

	// Writes a countdown to the log; it changes no state.
	private void logLongCountdown(final int steps) {
		// Five nested steps each take one off. Only a value of 6 or more reaches
		// logShortCountdown, with value - 6; for example, 5 logs 0 to 5 and stops.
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
								this.logShortCountdown(left5 - 1);
							}
							Log.e("1407", String.valueOf(left5));
						}
						Log.e("1386", String.valueOf(left4));
					}
					Log.e("1397", String.valueOf(left3));
				}
				Log.e("1415", String.valueOf(left2));
			}
			Log.e("1387", String.valueOf(left1));
		}
		Log.e("1410", String.valueOf(steps));
	}
}
