/*
 * Offers a static warmUp method whose empty body makes every call a no-op.
 */
package app.util;

public final class WarmUpHelpers {
	public static void warmUp() {
	}
}
