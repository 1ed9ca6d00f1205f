/*
 * Invokes owner method ʼ, then copies up to two owner string fields into a BlueKai instance held
 * in owner field ˎ. Each put happens only when that instance is non-null and the field is not
 * empty, under a key built by decode. The task returns an empty string unless something throws, in
 * which case the throwable propagates through rethrow.
 */
package app.chess;

import android.os.AsyncTask;

import com.bluekai.sdk.BlueKai;

public final class ReportTask extends AsyncTask {
    private final static byte[] encoded = new byte[]{51, -77, -93, -21, -18, 24, 9, -45, -6, -41, 59, -38, -59, -26, -1, 9, -39, -25, -18, -6, 24, 9, -6};

    /**
     * Every decode call derives its arguments from this value, which is not modified here, so
     * changing it changes every key built below.
     */
    private static int offset = 4;
    private Object owner;


    public ReportTask(Object owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            try {
                // This runs first. Any throwable it raises is unwrapped and ends the task before
                // either put.
                Class.forName("o.\ufef4").getMethod("\u02bc").invoke(owner);
            } catch (Throwable e) {
                // unwrap the exception thrown by the invoked method
                throw e.getCause();
            }
            // Field ʽ must be non-null for the equals check. An empty string skips this put.
            if (Class.forName("o.\ufef4").getField("\u02ce").get(owner) != null && !((String) Class.forName("o.\ufef4").getDeclaredField("\u02bd").get(owner)).equals("")) {
                decode(offset - 4, offset - 4, (offset - 4) | 0xf);
                decode(offset, offset - 1, -encoded[4]);
                ((BlueKai) Class.forName("o.\ufef4").getField("\u02ce").get(owner)).put(decode(offset + 1, offset + 1 - 2, offset).intern(), (String) Class.forName("o.\ufef4").getField("\u02bd").get(owner));
            }
            // Same guard, applied to field ͺ. The two puts are independent, so either, both or
            // neither may happen.
            if (Class.forName("o.\ufef4").getField("\u02ce").get(owner) != null && !((String) Class.forName("o.\ufef4").getDeclaredField("\u037a").get(owner)).equals("")) {
                decode(offset - 4, offset - 4, (offset - 4) | 0xf);
                decode(offset, offset + 1, offset + 1 - 2);
                ((BlueKai) Class.forName("o.\ufef4").getField("\u02ce").get(owner)).put(decode(offset + 1, offset + 1, offset + 1 - 5).intern(), (String) Class.forName("o.\ufef4").getField("\u037a").get(owner));
            }
            return "";
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes an obfuscated string from the encoded table.
    private static String decode(int val, int value, int length) {
        byte[] bytes = encoded;
        // The first byte is 80 + 6 * value, and the length is 12 - 2 * val. Each later byte adds
        // -17 minus the next entry, reading from index 22 - length. For example, decode(5, 3, 4)
        // builds 2 bytes, reading only entry 18.
        int tempTwo = 80 + value * 6;
        int counter = 0;
        int temp = 21 - length;
        byte[] values = new byte[12 - val * 2];
        while (true) {
            values[counter] = (byte) tempTwo;
            if (counter == values.length - 1) {
                break;
            }
            tempTwo += (-17 - bytes[++temp]);
            ++counter;
        }
        // The result is interned here, so the intern() at the call site returns this same
        // instance.
        return new String(values, 0).intern();
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged. The return type lets callers
        // write throw rethrow(x).
        throw (T) thrown;
    }
}
