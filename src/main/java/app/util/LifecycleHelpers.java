/*
 * Offers a static prepare method whose empty body makes every call a no-op.
 */
package app.util;

public final class LifecycleHelpers {

	public static void prepare() {
	}

}
