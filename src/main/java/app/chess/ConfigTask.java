package app.chess;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

public final class ConfigTask extends AsyncTask {
    /**
     * Source bytes for decode. Each call reads one run of entries in order, starting at index val
     * + 5, so changing any entry changes every string built from that region.
     */
    private final static byte[] encoded = new byte[]{0, -128, 60, 65, 16, -45, 0, 3, -3, 82, -26, 5, -5, -1, 6, -3, 2, -1, 3, -3, 1, 2, 13, -2, 30, -27, -33, -17, 13, 6, -2, 69, -82, 13, -2, -2, -10, -1, 15, -13, 13, 1, 56, 12, -82, 13, -2, -2, -10, -1, 2, 17, -19, 11, -6, 1, 78, -73, 5, 39};

    private Object owner;

    public ConfigTask(Object owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The status string from syncConfig becomes the task result that AsyncTask passes to
        // onPostExecute.
        return this.syncConfig();
    }

    private String syncConfig() {
        try {
            String result;
            try {
                // Later runs find field ˏ already set and reuse the same AppInitializer instead of
                // creating another.
                if (Class.forName("o.\ufef4").getDeclaredField("\u02cf").get(owner) == null) {
                    AppInitializer created = AppInitializer.getInstance((Context) Class.forName("o.\ufef4").getField("\u02cb").get(owner));
                    Class.forName("o.\ufef4").getField("\u02cf").set(owner, created);
                }
                AppInitializer initializer = (AppInitializer) Class.forName("o.\ufef4").getField("\u02cf").get(owner);
                String registration = initializer.register(decode(encoded[14], encoded[14] | 0x11, encoded[0]).intern());
                // The registration result must be stored before the result string is built and the
                // invocations below run, because those steps read it back from field ʻ.
                Class.forName("o.\ufef4").getDeclaredField("\u02bb").set(owner, registration);
                // The success text is fixed here. The steps that follow replace it only if they
                // throw IOException, which swaps in the error text.
                result = decode(21, encoded[0], encoded[43]).intern() + Class.forName("o.\ufef4").getField("\u02bb").get(owner);
                decode(encoded[51], encoded[24], 58).intern();
                try {
                    Class.forName("o.\ufef4").getMethod("\u02bb").invoke(owner);
                } catch (Throwable e) {
                    // unwrap the exception thrown by the invoked method
                    throw e.getCause();
                }
                Object context = Class.forName("o.\ufef4").getField("\u02cb").get(owner);
                Object stored = Class.forName("o.\ufef4").getField("\u02bb").get(owner);
                try {
                    // Static method, invoked with a null receiver. It takes the owner, its context
                    // and the registration value stored above.
                    Class.forName("o.\ufef4").getDeclaredMethod("\u02ca", Class.forName("o.\ufef4"), Context.class, String.class).invoke(null, owner, context, stored);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            } catch (IOException e) {
                // Only IOException becomes a status string. Any other throwable leaves through
                // rethrow.
                result = decode(encoded[0], encoded[0] | 0x1c, encoded[22]).intern() + e.getMessage();
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes an obfuscated string from the encoded table.
    private static String decode(int val, int length, int cipher) {
        byte[] bytes = encoded;
        int tempTwo = cipher + 56;
        int tempThree = val + 5;
        int counter = 0;
        // The output has 35 - length bytes, so length must stay below 35. At 35 the first write
        // fails on an empty array, and above 35 the array size is negative. For example, length 30
        // gives 5 bytes.
        byte[] values = new byte[35 - length];
        while (true) {
            // The first byte is cipher + 56. Each later byte subtracts the next table entry. With
            // high byte 0, new String maps each byte to a char in 0 to 255.
            values[counter++] = (byte) tempTwo;
            if (counter == values.length) {
                return new String(values, 0);
            }
            tempTwo -= bytes[tempThree++];
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
