/*
 * Handles a dialog button by updating SharedPreferences: below three it stores count + 1 as an int
 * under one key, and at three or more it sets a boolean under another key. The dialog is dismissed
 * either way.
 */
package app.chess;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RemindLaterListener implements DialogInterface.OnClickListener {
    private final static byte[] encoded = new byte[]{119, 70, 71, 35, 18, -18, 16, 2, -14, 1, 18, -12, 12, -19, 8, 12, -4, 10, -3, -11, -5, 8, -5};

    private Object owner;
    /**
     * A snapshot taken when the listener is built. It is never changed here, so the stored int is
     * always this value plus one.
     */
    private int count;
    private SharedPreferences prefs;

    public RemindLaterListener(Object owner, int count, SharedPreferences prefs) {
        this.owner = owner;
        this.count = count;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // For example, count 2 stores 3, and a listener later built with 3 sets the flag instead.
        if (count >= 3) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(decode(encoded[9], encoded[9], encoded[9]).intern(), true);
            editor.commit();
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(decode(encoded[9] - 1, encoded[9] - 1, encoded[9] - 1).intern(), 1 + this.count);
            editor.commit();
        }
        dialog.dismiss();
    }

    // Decodes an obfuscated string from the encoded table.
    private static String decode(int value, int value2, int value3) {
        // The first byte is 97 + 17 * value3, and the length is 16 - 11 * value. Each later byte
        // subtracts the next entry minus one, reading from index 8 - 4 * value2. For example,
        // value 1 gives 5 bytes and value 0 gives 16.
        int tempTwo = 97 + value3 * 17;
        int tempFour = 7 - value2 * 4;
        int counter = 0;
        byte[] bytes = encoded;
        byte[] values = new byte[16 - value * 11];
        while (true) {
            values[counter] = (byte) tempTwo;
            if (counter == values.length - 1) {
                return new String(values, 0);
            }
            tempTwo -= (bytes[++tempFour] - 1);
            ++counter;
        }
    }
}
