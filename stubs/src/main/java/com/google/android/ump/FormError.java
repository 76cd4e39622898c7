// Stand-in for Google's User Messaging Platform (consent) SDK: an error reported by the consent service.
package com.google.android.ump;

/**
 * An error of a consent request or form; the stand-in's requests never fail, so none is made.
 */
public class FormError {
}
