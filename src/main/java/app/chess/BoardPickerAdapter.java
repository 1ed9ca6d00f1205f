/*
 * Supplies a Gallery with four board pictures, one stretched ImageView per position. It uses the
 * position itself as both item and id, so a selection listener can read the chosen board index
 * straight from the row id.
 */
package app.chess;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cymevia.ActionChineseChessPremium.R;

public final class BoardPickerAdapter extends BaseAdapter {
	private Context context;

	public BoardPickerAdapter(final Context context) {
		this.context = context;
		// Math.random() is below 1, so steps is 0 to 9, and each nested level takes one off.
		// Recursion starts only from 5 upward: for example, 7 calls logCountdown(2), which logs 0,
		// 1 and 2 before this block logs 3 up to 7.
		int steps = (int) (Math.random() * 10.0);
		if (steps > 0) {
			int left1 = steps - 1;
			if (left1 > 0) {
				int left2 = left1 - 1;
				if (left2 > 0) {
					int left3 = left2 - 1;
					if (left3 > 0) {
						int left4 = left3 - 1;
						if (left4 > 0) {
							this.logCountdown(left4 - 1);
						}
						Log.e("1437", String.valueOf(left4));
					}
					Log.e("1437", String.valueOf(left3));
				}
				Log.e("1437", String.valueOf(left2));
			}
			Log.e("1437", String.valueOf(left1));
		}
		Log.e("1425", String.valueOf(steps));
	}

	/**
	 * The array order fixes the board index that getItemId reports, and its length is what
	 * getCount returns.
	 */
	private int[] boardImages = {
			R.drawable.chonban_banmacdinh,
			R.drawable.chonban_ban1,
			R.drawable.chonban_ban2,
			R.drawable.chonban_ban3,
	};

	@Override
	public final int getCount() {
		return this.boardImages.length;
	}

	@Override
	public final Object getItem(final int position) {
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// A fresh view is built on every call and convertView is not reused. FIT_XY stretches the
		// picture to the view's bounds without keeping its aspect ratio.
		ImageView view = new ImageView(this.context);
		view.setImageResource(this.boardImages[position]);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		return view;
	}

	// Writes a countdown to the log; it changes no state.
	private void logCountdown(final int steps) {
		// Each call logs after its recursive call returns, so the values appear in rising order
		// from 0.
		if (steps > 0) {
			this.logCountdown(steps - 1);
		}
		Log.e("1437", String.valueOf(steps));
	}
}
