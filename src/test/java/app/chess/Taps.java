/*
 * Drives the app in Robolectric tests as a user would: down delivers a lone ACTION_DOWN touch to a
 * view, and awaitTasks waits for work queued on AsyncTask's serial executor.
 */
package app.chess;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** What the tests do as a user would: touch a view, and wait for the tasks that a screen started. */
public final class Taps {

	public static void down(View view) {
		down(view, 0, 0);
	}

	public static void down(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** AsyncTask.execute runs tasks one after another, so this waits for all started before it. */
	public static void awaitTasks() throws Exception {
		FutureTask<Void> last = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get(30, TimeUnit.SECONDS);
		// Finished tasks post their results to the main thread, so those results arrive only once
		// the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
