/*
 * Checks two helpers. PropertyStore's constructor creates data/<folder>/<name>.properties under
 * external storage as an empty file. FbShareHelper.countLines counts newline characters rather
 * than lines.
 */
package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.brain.chinachess.cotuong.UIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void propertyStoreCreatesItsFoldersAndAnEmptyFile() {
		UIActivity activity = Robolectric.buildActivity(UIActivity.class).setup().get();
		new PropertyStore(activity, "chess", "scores");
		File file = new File(Environment.getExternalStorageDirectory(), "data/chess/scores.properties");
		assertTrue(file.isFile());
		assertEquals(0, file.length());
	}

	@Test
	public void countLinesCountsNewlinesOnly() {
		// Text with no newline counts 0, and a trailing newline counts as one.
		assertEquals(0, FbShareHelper.countLines("one line"));
		assertEquals(2, FbShareHelper.countLines("a\nb\n"));
	}
}
