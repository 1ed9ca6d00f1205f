/*
 * Sends a push-message broadcast through the application, as an ordered broadcast with a final
 * receiver, so that the test can read the result code the app's receiver set. It then checks the
 * notification posted with id 1: its text must be the message, and tapping it must open the game
 * activity.
 */
package com.cymevia.ActionChineseChessPremium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chess.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomBroadcastReceiverTest {

	@Test
	public void pushMessageBecomesANotificationThatOpensTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE") {
			// Gives the message under whatever key the receiver reads it, so this test names none.
			@Override
			public String getStringExtra(String name) {
				// message_type yields null and every other key yields the text, so the test works
				// whatever key holds the message.
				return "message_type".equals(name) ? null : "Your move";
			}
		};
		// An array lets the anonymous receiver write the code; it starts as canceled, so only a
		// receiver that sets RESULT_OK makes the test pass.
		int[] result = { Activity.RESULT_CANCELED };
		app.sendOrderedBroadcast(push, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				result[0] = getResultCode();
			}
		}, null, Activity.RESULT_CANCELED, null, null);
		// Idling the main looper runs the app's receiver and then the final one.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Activity.RESULT_OK, result[0]);
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("Your move", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// getSavedIntent gives the intent the PendingIntent would send.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(GameActivity.class.getName(), open.getComponent().getClassName());
	}
}
