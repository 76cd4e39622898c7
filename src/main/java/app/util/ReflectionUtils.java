/*
 * Small reflection helpers: shared empty type and argument arrays, a stack-trace printer that
 * ignores null, a CharSequence emptiness check, and a collector of every interface a class
 * implements.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

class ReflectionUtils {
    static final Class<?>[] EMPTY_TYPES = new Class[0];
    static final Object[] EMPTY_ARGS = new Object[0];

    public static void logThrowable(Throwable th) {
        if (th != null) {
            th.printStackTrace();
        }
    }


    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Returns null rather than an empty list for a null class. The order is depth-first: each
     * interface is followed by its own super-interfaces, and a class's interfaces come before
     * those of its superclasses.
     */
    public static List<Class<?>> getAllInterfaces(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        LinkedHashSet<Class<?>> interfaces = new LinkedHashSet<>();
        collectInterfaces(clazz, interfaces);

        return new ArrayList<Class<?>>(interfaces);
    }

    private static void collectInterfaces(Class<?> c, HashSet<Class<?>> set) {
        while (c != null) {
            for (Class<?> e : c.getInterfaces()) {
                // add returns false for an interface already seen, so shared super-interfaces are
                // walked once; an interface's getSuperclass is null, so the loop runs one pass for
                // interfaces.
                if (set.add(e))
                    collectInterfaces(e, set);
            }
            c = c.getSuperclass();
        }
    }
}
