/*
 * Handles a dialog button click. It starts an Activity with an Intent whose action and URI prefix
 * are built by decode, with the URI ending in the application's package name. It then sets a
 * boolean flag in the given SharedPreferences and dismisses the dialog.
 */
package app.chess;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class RateNowListener implements DialogInterface.OnClickListener {
    private final static byte[] encoded = new byte[]{2, 98, 62, -19, -18, 5, -19, -2, 1, 0, 49, -64, -10, -11, 10, -14, -11, 65, -56, -7, -22, 6, -11, -4, 59, -45, 8, -1, -23, 7, -22, 2, 1, -20, 53, 6, -5, -58, -6, -20, 14, -13, -8, -12, 47, -47, 0, 34, 12, -24, 10, -4};

    private Object owner;
    /**
     * Preferences that receive the flag. commit writes synchronously on the thread that handles
     * the click.
     */
    private SharedPreferences prefs;

    public RateNowListener(Object owner, SharedPreferences prefs) {
        this.owner = owner;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            ((Activity) Class.forName("o.\ufef4").getDeclaredField("\u02ca").get(owner)).startActivity(new Intent(decode(encoded[9], encoded[9] | 0x2c, encoded[29]).intern(), Uri.parse(decode(encoded[48], -encoded[3], encoded[5]).intern() + ((Activity) Class.forName("o.\ufef4").getField("\u02ca").get(owner)).getApplicationContext().getPackageName())));
            SharedPreferences.Editor editor = prefs.edit();
            // The flag is written only after startActivity returns. If launching throws, rethrow
            // propagates the error, so no flag is set and the dialog stays open.
            editor.putBoolean(decode(17, encoded[9], encoded[9]).intern(), true);
            editor.commit();
            dialog.dismiss();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes an obfuscated string from the encoded table.
    private static String decode(int value, int value3, int value4) {
        int counter = 0;
        // The byte length is value4 * 3 + 5 and the first byte is 97 + value. Each later byte
        // subtracts the next entry plus 5, reading from index 48 - value3.
        int temp2 = 48 - value3;
        byte[] bytes = encoded;
        int tempThree = 97 + value;
        byte[] values = new byte[value4 * 3 + 5];
        while (true) {
            values[counter++] = (byte) tempThree;
            if (counter == values.length) {
                return new String(values, 0);
            }
            tempThree -= bytes[temp2++];
            tempThree -= 5;
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged. The return type exists only
        // so callers can write throw rethrow(x).
        throw (T) thrown;
    }
}
