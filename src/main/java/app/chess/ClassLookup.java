package app.chess;

/**
 * Finds a class by its name for the tasks' reflective calls.
 */
public final class ClassLookup {

	public static Class<?> forName(final String name) throws ClassNotFoundException {
		return Class.forName(name);
	}
}
