/*
 * Builds a new StringJoiner on each call from the given delimiter, prefix and suffix; a null
 * argument throws NullPointerException.
 */
package app.util;

import java.util.StringJoiner;

public final class JoinerFactory {

    public static StringJoiner create(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delimiter, prefix, suffix);
    }
}
