/*
 * Robolectric tests for the player and avatar choosers. They drive the screens with Taps.down on
 * views, then check the intents that are started and the shared UIActivity.gameInit the screens
 * fill. The main looper is advanced by hand, so a delayed start happens only when a test idles it
 * long enough.
 */
package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.brain.chinachess.cotuong.GameInit;
import com.brain.chinachess.cotuong.Settings;
import com.brain.chinachess.cotuong.UIActivity;
import com.cymevia.ActionChineseChessPremium.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChooserActivitiesTest {

	@Before
	public void reset() {
		// The statics outlive a single test, so each test starts from fresh defaults.
		UIActivity.gameInit = new GameInit();
		UIActivity.settings = new Settings();
	}

	@Test
	public void playerModesStartTheAvatarChooserOnceUntilBackInFront() {
		ActivityController<PlayerChooserActivity> controller = Robolectric.buildActivity(PlayerChooserActivity.class).setup();
		PlayerChooserActivity activity = controller.get();
		Taps.down(activity.findViewById(R.id.imgSingle));
		Intent single = shadowOf(activity).getNextStartedActivity();
		assertEquals(AvatarChooserActivity.class.getName(), single.getComponent().getClassName());
		// The single-player button sends mode 1 to the avatar chooser and sets the shared
		// singlePlayer flag.
		assertEquals(1, single.getIntExtra("mode", 0));
		assertTrue(UIActivity.gameInit.singlePlayer);

		Taps.down(activity.findViewById(R.id.imgMutilPlayer));
		// getNextStartedActivity consumes each intent it returns, so null here means the second
		// mode tap started nothing new.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Cycling the activity back to resumed lets the buttons start a screen again. The
		// two-player tap then goes through with mode 2 and clears singlePlayer.
		controller.pause().stop().restart().start().resume();
		Taps.down(activity.findViewById(R.id.imgMutilPlayer));
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("mode", 0));
		assertFalse(UIActivity.gameInit.singlePlayer);
	}

	@Test
	public void exitAsksThenGoesHomeAndBackFinishes() {
		PlayerChooserActivity activity = Robolectric.buildActivity(PlayerChooserActivity.class).setup().get();
		Taps.down(activity.findViewById(R.id.imgExit));
		// The positive button of the exit dialog. Idling the looper lets its click handler run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Going home leaves the chooser alive; only Back finishes it.
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void singlePlayerComputerPicksAnotherAvatarThenTheGameStarts() {
		UIActivity.gameInit.singlePlayer = true;
		AvatarChooserActivity activity = Robolectric.buildActivity(AvatarChooserActivity.class).setup().get();
		Taps.down(activity.findViewById(R.id.imgHo));
		// Nothing has started after 700 ms, but the game has started by 1700 ms in total.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		GameInit init = (GameInit) game.getSerializableExtra("objInit");
		assertEquals(1, init.firstAvatar);
		// In single-player mode the activity picks the computer's avatar, and it must differ from
		// the player's.
		assertNotEquals(1, init.secondAvatar);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void twoPlayersSecondTapStartsTheGameAndAPickedAvatarTakesNoTaps() {
		AvatarChooserActivity activity = Robolectric.buildActivity(AvatarChooserActivity.class).setup().get();
		Taps.down(activity.findViewById(R.id.imgRong));
		// A second tap on an avatar already picked counts for nothing, so after a full second no
		// game has started.
		Taps.down(activity.findViewById(R.id.imgRong));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(shadowOf(activity).getNextStartedActivity());

		Taps.down(activity.findViewById(R.id.imgRua));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		GameInit init = (GameInit) shadowOf(activity).getNextStartedActivity().getSerializableExtra("objInit");
		// The first pick goes to Red and the second to Black, in tap order.
		assertEquals(2, init.firstAvatar);
		assertEquals(3, init.secondAvatar);
	}
}
