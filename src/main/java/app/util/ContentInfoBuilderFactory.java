/*
 * Returns a new ContentInfo.Builder that starts from the fields of the given ContentInfo.
 */
package app.util;

import android.view.ContentInfo;

public final class ContentInfoBuilderFactory {
    public static ContentInfo.Builder newBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }
}
