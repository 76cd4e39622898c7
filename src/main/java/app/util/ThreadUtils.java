/*
 * init has an empty body, so calling it has no effect.
 */
package app.util;

public final class ThreadUtils {

	public static void init() {
	}
}
