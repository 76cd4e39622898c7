/*
 * Adds no members; it only declares a final subclass of HelperBase.
 */
package app.util;

public final class ExtendedHelper extends HelperBase {

}
