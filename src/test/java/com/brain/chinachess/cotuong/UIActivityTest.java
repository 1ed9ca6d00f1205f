/*
 * Robolectric tests for the main menu activity. Each test first resets the static gameInit and
 * settings, then starts the activity through start, which also waits for the background work the
 * activity began. The tests check the menu's navigation, the one-time registration and the ids it
 * reports, and the rate prompt's two buttons. Starting the activity again in the same test shows
 * what the first start stored.
 */
package com.brain.chinachess.cotuong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cymevia.ActionChineseChessPremium.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import app.chess.PlayerChooserActivity;
import app.chess.SettingsActivity;
import app.chess.Taps;

@RunWith(RobolectricTestRunner.class)
public class UIActivityTest {

	@Before
	public void reset() {
		// Static fields outlive a single activity, so they are replaced here to keep one test's
		// game setup and settings out of the next.
		UIActivity.gameInit = new GameInit();
		UIActivity.settings = new Settings();
	}

	private UIActivity start() throws Exception {
		UIActivity activity = Robolectric.buildActivity(UIActivity.class).setup().get();
		// Fields filled in by the activity's background work, and any dialog it shows, are in
		// place only after this wait.
		Taps.awaitTasks();
		return activity;
	}

	@Test
	public void launcherShowsMainMenuWhosePlayAndOptionsOpenTheirScreens() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the launcher intent against the app's manifest shows that this activity is the
		// entry point.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(UIActivity.class.getName(), launcher.activityInfo.name);

		UIActivity activity = Robolectric.buildActivity(UIActivity.class, launch).setup().get();
		// Prints the view tree with ids and sizes to standard output; it asserts nothing.
		printViews(activity.findViewById(android.R.id.content), "");
		// getNextStartedActivity pops the intent it returns, so the second check sees only the
		// intent started by the options image.
		Taps.down(activity.findViewById(R.id.imgChoi));
		assertEquals(PlayerChooserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Taps.down(activity.findViewById(R.id.imgTuyChon));
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static void printViews(View view, String indent) {
		// Views with View.NO_ID have no resource entry name, and looking one up would throw, so
		// they are printed without an id.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	@Test
	public void startRegistersOnceKeepsBothIdsAndReportsThem() throws Exception {
		UIActivity first = start();
		// Both ids are read from the owner's fields, and each must also appear in the messages
		// logged under the tag.
		String registration = first.owner.\u02bb;
		String install = first.owner.\u02bc;
		assertNotNull(registration);
		assertNotNull(install);
		String reported = ShadowLog.getLogsForTag("BlueKai").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
		assertTrue(reported.contains(registration));
		assertTrue(reported.contains(install));

		UIActivity second = start();
		// On the second start this field stays null and both ids come back unchanged, so
		// registration is not repeated.
		assertNull("no second registration", second.owner.\u02cf);
		assertEquals(registration, second.owner.\u02bb);
		assertEquals(install, second.owner.\u02bc);
	}

	@Test
	public void rateNowOpensTheAppsPageAndThePromptStops() throws Exception {
		UIActivity activity = start();
		// The prompt appears on start; its positive button must start an intent whose data ends
		// with the package name.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().endsWith(activity.getPackageName()));

		// After rating, a new start shows no dialog, so the latest dialog is still the old prompt.
		start();
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void laterCountsUpThenStopsThePrompt() throws Exception {
		AlertDialog previous = null;
		// Each of the four starts must show a new prompt. After negative clicks 1 to 3, the click
		// count is among the "rate" preference values; for example, the third click leaves 3
		// there. After the fourth click, the next start shows no prompt.
		for (int later = 1; later <= 4; later++) {
			UIActivity activity = start();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertNotSame(previous, prompt);
			prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The stored value after the fourth click is not checked, only its effect on the next
			// start.
			if (later <= 3) {
				assertTrue(activity.getSharedPreferences("rate", 0).getAll().containsValue(later));
			}
			previous = prompt;
		}
		start();
		assertSame(previous, ShadowAlertDialog.getLatestAlertDialog());
	}
}
