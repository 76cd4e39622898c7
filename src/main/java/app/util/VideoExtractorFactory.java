/*
 * Keeps no state. Both a() overloads only delegate: the no-argument one to r.e() in the mp4
 * package, and the Uri and Map one to ExtractorsFactory2.getExtractors, passing this factory
 * along.
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;

import java.util.Map;

/** 媒体提取器工厂，无状态。 */
public final class VideoExtractorFactory implements com.maticoo.sdk.video.exo.extractor.v {
    @Override
    public final q[] a() {
        return com.maticoo.sdk.video.exo.extractor.mp4.r.e();
    }

    @Override
    public q[] a(Uri uri, Map map) {
        return ExtractorsFactory2.getExtractors(this, uri, map);
    }
}
