/*
 * Implements v: a() returns the array from com.maticoo.sdk.video.exo.extractor.wav.d.b(), and the
 * two-argument a defers to v's default.
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;
import com.maticoo.sdk.video.exo.extractor.v;

import java.util.Map;

public final class WavExtractorsFactory implements v {

    @Override
    public final q[] a() {
        return com.maticoo.sdk.video.exo.extractor.wav.d.b();
    }

    @Override
    public q[] a(Uri uri, Map responseHeaders) {
        return v.super.a(uri, responseHeaders);
    }
}
