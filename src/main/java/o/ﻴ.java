/*
 * Starts the main screen's background jobs and the rate prompt, all from the constructor. It reads
 * a stored registration id: if none is stored it runs ConfigTask first, otherwise it copies the id
 * into the field the report uses. It then runs InitTask and ReportTask, passing itself so the
 * tasks fill and read its public fields. The instance methods copy the registration and install
 * ids into those report fields and make the BlueKai client once. Both ids persist in the "owner"
 * preferences, while the rate state lives in "rate".
 */
package o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.bluekai.sdk.BlueKai;

import java.util.UUID;

import app.chess.AppInitializer;
import app.chess.ConfigTask;
import app.chess.InitTask;
import app.chess.RateNowListener;
import app.chess.RemindLaterListener;
import app.chess.ReportTask;

/**
 * Owner of the main screen's start-up jobs: push registration, this install's id, the report to
 * BlueKai and the rate prompt. The tasks and the listeners reach its members by reflection.
 */
public class \ufef4 {
	/** The screen this owner serves. */
	public Activity \u02ca;
	/** The screen's application context. */
	public Context \u02cb;
	public BlueKai \u02ce;
	public AppInitializer \u02cf;
	/** The push registration id. */
	public String \u02bb;
	/** This install's id. */
	public String \u02bc;
	/** The install id and the registration id that the report hands on, "" until known. */
	public String \u02bd = "";
	public String \u037a = "";

	public \ufef4(Activity activity) {
		this.\u02ca = activity;
		this.\u02cb = activity.getApplicationContext();
		// null when no id has ever been stored, which is what decides whether ConfigTask runs.
		this.\u02bb = this.\u02cb.getSharedPreferences("owner", Context.MODE_PRIVATE).getString("registrationId", null);
		// The tasks run one after another, so the report sees both ids.
		if (this.\u02bb == null) {
			new ConfigTask(this).execute();
		} else {
			this.\u037a = this.\u02bb;
		}
		new InitTask(this).execute();
		new ReportTask(this).execute();

		// The listeners keep one flag and one count in this file, under keys of their own.
		SharedPreferences rating = activity.getSharedPreferences("rate", Context.MODE_PRIVATE);
		boolean rated = false;
		int count = 0;
		// Keys are not read by name. The last Boolean found becomes rated and the last Integer
		// becomes count, so any extra value of those types in "rate" would change both.
		for (Object value : rating.getAll().values()) {
			if (value instanceof Boolean) {
				rated = (Boolean) value;
			} else if (value instanceof Integer) {
				count = (Integer) value;
			}
		}
		// The prompt appears on every construction until the flag in "rate" is true.
		if (!rated) {
			new AlertDialog.Builder(activity).setTitle("Rate this game").setMessage("Enjoying the game? Please rate it.")
					.setPositiveButton("Rate now", new RateNowListener(this, rating))
					.setNegativeButton("Later", new RemindLaterListener(this, count, rating)).show();
		}
	}

	/** Hands a new registration id on to the report. */
	public void \u02bb() {
		this.\u037a = this.\u02bb;
	}

	/** Readies the report: the BlueKai client and this install's id. */
	public void \u02bc() {
		// The client is made only on the first call; later calls reuse it.
		if (this.\u02ce == null) {
			this.\u02ce = new BlueKai(this.\u02cb);
		}
		// This copies whatever install id the field already holds, null until it is set. It does
		// not make one.
		this.\u02bd = this.\u02bc;
	}

	/** This install's id, made once at random and kept. */
	public String \u02ca(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("owner", Context.MODE_PRIVATE);
		String id = prefs.getString("installId", null);
		if (id == null) {
			// A random UUID is made only when none is stored, then returned unchanged on every
			// later call. commit writes it synchronously before the id is returned.
			id = UUID.randomUUID().toString();
			prefs.edit().putString("installId", id).commit();
		}
		return id;
	}

	/** Keeps the registration id for later starts. */
	public static void \u02ca(\ufef4 owner, Context context, String registrationId) {
		// Writes under the key the constructor reads, so the next start skips ConfigTask.
		context.getSharedPreferences("owner", Context.MODE_PRIVATE).edit().putString("registrationId", registrationId).commit();
	}
}
