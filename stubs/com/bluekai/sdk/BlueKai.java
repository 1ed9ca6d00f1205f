/*
 * Stand-in for the BlueKai data-platform SDK, an ad and data service that is not rebuilt here:
 * put logs each pair and sends nothing.
 */
package com.bluekai.sdk;

import android.content.Context;
import android.util.Log;

public class BlueKai {

	public BlueKai(Context context) {
	}

	public void put(String key, String value) {
		Log.i("BlueKai", key + "=" + value);
	}
}
