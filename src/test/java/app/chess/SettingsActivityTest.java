/*
 * Robolectric tests of SettingsActivity. Each toggle flips one field of the shared
 * UIActivity.settings and swaps its image. The screen shows the stored values when it opens, the
 * gallery selection becomes the board index, and the play button opens the player chooser.
 */
package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brain.chinachess.cotuong.Settings;
import com.brain.chinachess.cotuong.UIActivity;
import com.cymevia.ActionChineseChessPremium.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Before
	public void reset() {
		// Fresh defaults before each test: level 1, music and sound on, board 0.
		UIActivity.settings = new Settings();
	}

	private static int image(SettingsActivity activity, int id) {
		// Reads which drawable resource the ImageView was last given, so the tests check the state
		// shown on screen as well as the field.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachToggleFlipsItsSettingAndImage() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Taps.down(activity.findViewById(R.id.imgLevel));
		Taps.down(activity.findViewById(R.id.imgMusic));
		Taps.down(activity.findViewById(R.id.imgSound));
		assertEquals(2, UIActivity.settings.level);
		assertFalse(UIActivity.settings.music);
		assertFalse(UIActivity.settings.sound);
		assertEquals(R.drawable.dokho_kho, image(activity, R.id.imgLevel));
		assertEquals(R.drawable.amthanh_tat, image(activity, R.id.imgMusic));
		// Music and sound use the same off image.
		assertEquals(R.drawable.amthanh_tat, image(activity, R.id.imgSound));
	}

	@Test
	public void storedSettingsShowAtOpenAndTogglesGoBackFromThem() {
		UIActivity.settings.level = 2;
		UIActivity.settings.music = false;
		UIActivity.settings.board = 2;
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(R.drawable.dokho_kho, image(activity, R.id.imgLevel));
		assertEquals(R.drawable.amthanh_tat, image(activity, R.id.imgMusic));
		assertEquals(R.drawable.amthanh_bat, image(activity, R.id.imgSound));
		// The gallery opens on the stored board index.
		assertEquals(2, ((Gallery) activity.findViewById(R.id.gallery1)).getSelectedItemPosition());

		Taps.down(activity.findViewById(R.id.imgLevel));
		Taps.down(activity.findViewById(R.id.imgMusic));
		// Toggles flip the stored values rather than the defaults, so level 2 goes back to 1 and
		// music off comes back on.
		assertEquals(1, UIActivity.settings.level);
		assertTrue(UIActivity.settings.music);
		assertEquals(R.drawable.dokho_de, image(activity, R.id.imgLevel));
	}

	@Test
	public void gallerySelectionSetsTheBoardAndPlayOpensThePlayerChooser() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((Gallery) activity.findViewById(R.id.gallery1)).setSelection(3);
		// Idling the main looper lets the gallery's selection reach settings.board before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, UIActivity.settings.board);

		Taps.down(activity.findViewById(R.id.imgChoi2));
		assertEquals(PlayerChooserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
