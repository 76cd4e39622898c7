/*
 * getValue raises a NullPointerException on every call, because it executes throw null.
 */
package app.util;

public class BaseStringProvider {
    public String getValue() {
        throw null;
    }
}
