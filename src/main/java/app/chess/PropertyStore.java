/*
 * Opens, or creates, the file data/folderName/fileName.properties under the external storage root
 * and loads it into a Properties object. The file is set up only when that root exists and is
 * writable; otherwise propertiesFile and properties stay null. If creating the file throws, the
 * labelled break skips loading, and if loading throws, properties is reset to null. Each
 * construction then logs a count from 0 to a random value from 0 to 9.
 */
package app.chess;

import android.os.Environment;
import android.util.Log;

import com.brain.chinachess.cotuong.UIActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Property storage on external storage, wrapped by an instance of UIActivity
 */
public final class PropertyStore {
	private String folderName = null;
	private String fileName = null;
	private File propertiesFile;
	private Properties properties;
	private UIActivity activity;

	public PropertyStore(UIActivity activity, String folderName, String fileName) {
		super();
		this.folderName = folderName;
		this.fileName = fileName;
		this.activity = activity;
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;

		File extStorage = Environment.getExternalStorageDirectory();
		if (extStorage.exists() && extStorage.canWrite()) {
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		}

		fileSetup:
		if (mExternalStorageAvailable && mExternalStorageWriteable) {
			this.propertiesFile = new File(Environment.getExternalStorageDirectory() + "/data/" + folderName + "/"
					+ fileName + ".properties");

			// Parent folders are made first, since createNewFile fails when they are missing.
			if (!this.propertiesFile.exists()) {
				try {
					this.propertiesFile.getParentFile().mkdirs();
					this.propertiesFile.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					break fileSetup;
				}
			}
			// Checked again so loading runs for a file that already existed or was just created,
			// which loads as empty.
			if (this.propertiesFile.exists()) {
				this.properties = new Properties();
				try (FileInputStream in = new FileInputStream(this.propertiesFile)) {
					this.properties.load(in);
				} catch (Exception e) {
					this.properties = null;
				}
			}
		}

		int rndNumber = (int) (Math.random() * 10);
		if (rndNumber > 0) {
			int depth1 = rndNumber - 1;
			if (depth1 > 0) {
				this.logChain(depth1 - 1);
			}
			Log.e(String.valueOf(1724), String.valueOf(depth1));
		}
		Log.e(String.valueOf(1732), String.valueOf(rndNumber));
	}

	/**
	 * Logs every value from 0 up to i in ascending order, recursing with i minus 4 as needed.
	 */
	private void logChain(int i) {
		if (i > 0) {
			if (i - 1 > 0) {
				if (i - 1 - 1 > 0) {
					if (i - 1 - 1 - 1 > 0) {
						logChain(i - 1 - 1 - 1 - 1);
					}
					Log.e(String.valueOf(1724), String.valueOf(i - 1 - 1 - 1));
				}
				Log.e(String.valueOf(1734), String.valueOf(i - 1 - 1));
			}
			Log.e(String.valueOf(1706), String.valueOf(i - 1));
		}
		Log.e(String.valueOf(1722), String.valueOf(i));
	}
}
