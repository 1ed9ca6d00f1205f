package app.chess;

import android.content.Context;
import android.os.AsyncTask;

public final class InitTask extends AsyncTask {
    private final static byte[] encoded = new byte[]{120, 123, -46, -49, 63, 18, 15, 21, -64, 44, 12, 26, 13};

    private Object owner;

    public InitTask(Object owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            // An empty string is the success result. It is only replaced when an Exception is
            // caught.
            String result = "";
            try {
                Object context = Class.forName("o.\ufef4").getDeclaredField("\u02cb").get(owner);
                Object value;
                try {
                    value = Class.forName("o.\ufef4").getMethod("\u02ca", Context.class).invoke(owner, context);
                } catch (Throwable e) {
                    // unwrap the exception thrown by the invoked method
                    throw e.getCause();
                }
                Class.forName("o.\ufef4").getDeclaredField("\u02bc").set(owner, value);
                decode(0, 0, 0).intern();
            } catch (Exception e) {
                // Any Exception becomes the status text here, not only IOException. Errors still
                // escape through rethrow.
                result = decode(1, 1, 1).intern() + e.getMessage();
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes an obfuscated string from the encoded table.
    private static String decode(int value, int value3, int value4) {
        byte[] bytes = encoded;
        // The first byte is 71 - 2 * value4. Each later byte adds the next entry minus 18, reading
        // from index 10 - 6 * value3. For example, decode(1, 1, 1) builds 7 bytes from entries 4
        // through 9.
        int temp = 71 - 2 * value4;
        int temp2 = 10 - 6 * value3;
        byte[] values = new byte[(value * 3) + 4];
        int index = -1;
        while (true) {
            values[++index] = (byte) temp;
            if (index == values.length - 1) {
                return new String(values, 0);
            }
            temp += (bytes[temp2++] - 18);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
