/*
 * Stand-in for the push-messaging client: the push service can't be reached here, so register
 * makes the registration id itself, at random, once for each set of sender ids.
 */
package app.chess;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AppInitializer {
	private static AppInitializer instance;

	private final Map<String, String> registrations = new HashMap<>();

	public static synchronized AppInitializer getInstance(Context context) {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public static void initialize(Context context) {
		getInstance(context);
	}

	public synchronized String register(String... senderIds) throws IOException {
		return registrations.computeIfAbsent(String.join(",", senderIds), ids -> UUID.randomUUID().toString());
	}
}
