/*
 * Writes an IronSource cache entry and reports failures through the entry's own callback.
 * saveCacheFile first calls k().a with the entry, deletes what j() returns if it exists, then
 * writes through k().a. On an exception it reports to q9 and invokes the i() callback with a
 * failed kotlin Result.
 */
package app.util;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

/**
 * 用途：IronSource缓存文件写入
 */
public final class IronSourceCacheWriter {

    public static void saveCacheFile(com.ironsource.hb cacheFile) {
        cacheFile.k().a(cacheFile);
        if (cacheFile.j().exists()) {
            IronSourceStorageUtils.deleteFile(cacheFile.j());
        }
        try {
            // Only this write is inside the try; exceptions from the earlier k().a call or from
            // deleting the old file propagate to the caller.
            cacheFile.k().a(cacheFile.j(), cacheFile.c().value(), 5, 5);
        } catch (Exception x) {
            com.ironsource.q9.d().a(x);
            Function1 onResult = cacheFile.i();
            // The exception is boxed as a failed kotlin Result for the callback; the success path
            // does not invoke the callback here.
            onResult.invoke(Result.box_impl(Result.constructor_impl(ResultKt.createFailure(x))));
        }
    }

    public static boolean isCacheFileExisting(com.ironsource.hb cacheFile) {
        return cacheFile.j().exists();
    }
}
