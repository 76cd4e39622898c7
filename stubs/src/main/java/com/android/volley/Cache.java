// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

import java.util.Map;

/**
 * Holder of the cache entry type a parsed response carries. The stand-in queue caches nothing.
 */
public interface Cache {

    /**
     * Body and headers of an answer, as built by HttpHeaderParser.parseCacheHeaders.
     */
    class Entry {

        public byte[] data;

        public Map<String, String> responseHeaders;
    }
}
