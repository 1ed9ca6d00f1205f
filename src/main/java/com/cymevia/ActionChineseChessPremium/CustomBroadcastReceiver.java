/*
 * Turns incoming broadcasts into a status-bar notification that opens GameActivity when tapped.
 * For the C2DM receive action, type comes from the message_type extra, or "gcm" if absent; for any
 * other action, type stays null. A notification is posted unless type equals one of two strings
 * built by decodeString, and its text is a string extra whose key is decoded the same way.
 * runRandomLogA and runRandomLogB write countdown log entries before and during this work. The
 * result code is always set to RESULT_OK.
 */
package com.cymevia.ActionChineseChessPremium;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.chess.AppInitializer;
import app.chess.GameActivity;

public class CustomBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Filled on each onReceive that posts a notification.
	 */
	private NotificationManager mNM;
	Context context;

	public CustomBroadcastReceiver() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.runRandomLogA();

		AppInitializer.initialize(context);
		// Extract data included in the Intent
		this.context = context;
		String action = intent.getAction();
		String type = null;
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			type = intent.getStringExtra("message_type");
			if (type == null) {
				type = "gcm";
			}
		}

		// A null type never equals a decoded string, so broadcasts with other actions also reach
		// the notification step.
		if (!decodeString(54, 8, 0).equals(type)) {
			if (!decodeString(71, 14, 15).equals(type)) {
				String s = intent.getStringExtra(decodeString(77, 5, 6));

				this.runRandomLogB();

				mNM = (NotificationManager) context
						.getSystemService(decodeString(43, 10, 5));
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, 0, new Intent(context, GameActivity.class), 0);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						this.context).setSmallIcon(R.drawable.icon)
						.setContentTitle(decodeString(28, 27, 50))
						.setStyle(new NotificationCompat.BigTextStyle()
								.bigText(s)).setContentText(s)
						.setContentIntent(pendingIntent);
				// Id 1 is fixed, so each new message replaces the previous notification instead of
				// adding one.
				mNM.notify(1, mBuilder.build());
			}
		}
		setResultCode(Activity.RESULT_OK);
	}

	/**
	 * Logs a count from 0 to a random value from 0 to 9 through the chain A, B, E, C, where C
	 * recurses on itself; A(3) goes to B(2), E(1) and C(0), which logs 0, then E, B and A log 1, 2
	 * and 3.
	 */
	public void runRandomLogA() {
		int rndNumber = (int) (Math.random() * 10);
		this.logChainA(rndNumber);
	}

	public void logChainA(int i) {
		if (i > 0) {
			this.logChainB(i - 1);
		}
		Log.e(decodeString(55, 0, 58), String.valueOf(i));
	}

	public void logChainB(int i) {
		if (i > 0) {
			this.logChainE(i - 1);
		}
		Log.e(decodeString(56, 0, 58), String.valueOf(i));
	}

	public void logChainC(int i) {
		if (i > 0) {
			this.logChainC(i - 1);
		}
		Log.e(decodeString(0, 1, 66), String.valueOf(i));
	}

	/**
	 * Same as runRandomLogA, but through the chain D and then the self-recursive F.
	 */
	public void runRandomLogB() {
		int rndNumber = (int) (Math.random() * 10);
		this.logChainD(rndNumber);
	}

	public void logChainD(int i) {
		if (i > 0) {
			this.logChainF(i - 1);
		}
		Log.e(decodeString(30, 1, 66), String.valueOf(i));
	}

	public void logChainE(int i) {
		if (i > 0) {
			this.logChainC(i - 1);
		}
		Log.e(decodeString(32, 1, 66), String.valueOf(i));
	}

	public void logChainF(int i) {
		if (i > 0) {
			this.logChainF(i - 1);
		}
		Log.e(decodeString(45, 1, 66), String.valueOf(i));
	}

	private static final byte[] encodedTable = new byte[]{(byte) 0x34, (byte) 0x1b, (byte) 0x3d,
			(byte) 0xc6, (byte) 0xf9, (byte) 0xe3, (byte) 0xf1, (byte) 0x03, (byte) 0xeb,
			(byte) 0xf3, (byte) 0xf0, (byte) 0xea, (byte) 0xf8, (byte) 0xe2, (byte) 0x00,
			(byte) 0xf2, (byte) 0xf6, (byte) 0xe3, (byte) 0xf9, (byte) 0xe3, (byte) 0xf1,
			(byte) 0x03, (byte) 0xeb, (byte) 0xf3, (byte) 0xe3, (byte) 0xf3, (byte) 0xf5,
			(byte) 0xff, (byte) 0xe8, (byte) 0xfb, (byte) 0xf6, (byte) 0xeb, (byte) 0xe4,
			(byte) 0xf1, (byte) 0xf4, (byte) 0xee, (byte) 0xf2, (byte) 0xeb, (byte) 0xf0,
			(byte) 0xec, (byte) 0xfc, (byte) 0xf4, (byte) 0xee, (byte) 0xf7, (byte) 0xf3,
			(byte) 0xde, (byte) 0xfc, (byte) 0xeb, (byte) 0xf2, (byte) 0xf2, (byte) 0xed,
			(byte) 0xf2, (byte) 0xee, (byte) 0xcf, (byte) 0xe0, (byte) 0xfc, (byte) 0xeb,
			(byte) 0xf2, (byte) 0x3f, (byte) 0xce, (byte) 0xcc, (byte) 0xf0, (byte) 0xec,
			(byte) 0xfa, (byte) 0xe3, (byte) 0xff, (byte) 0x36, (byte) 0xce, (byte) 0xcc,
			(byte) 0xf4, (byte) 0xe3, (byte) 0xf1, (byte) 0x2a, (byte) 0x0b, (byte) 0xc1,
			(byte) 0xcf, (byte) 0xfe, (byte) 0xe9, (byte) 0xf5, (byte) 0xe5, (byte) 0xf9,
			(byte) 0xf2, (byte) 0xf1};

	// Rebuilds an obfuscated string from the encoded table.
	private static String decodeString(int index, int size, int seed) {
		// Produces size + 2 bytes: the first is 115 minus seed, and each next one is the previous
		// value minus a table byte and 15, reading encodedTable from position 81 minus index; only
		// the low 8 bits of each int are kept.
		byte[] dest = new byte[size + 2];

		int s = 115 - seed;
		for (int i = 0, cnt = 81 - (index) ; ; i++) {
			dest[i] = (byte) s;
			if (i == (size + 1)) {
				// The two-argument String constructor uses 0 as the high byte of each char, so
				// each byte becomes one char from 0 to 255; interning returns one shared instance
				// for equal results.
				return new String(dest, 0).intern();
			}

			s = s - encodedTable[cnt++] - 0xf;
		}
	}
}
