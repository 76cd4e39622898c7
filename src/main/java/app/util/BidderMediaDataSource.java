/*
 * Supplies media bytes to the platform player as a MediaDataSource, reading through a
 * DefaultMediaReader built from the request. Sources made by create stay in a shared map keyed by
 * request.Yy() until close removes them. getSize asks the reader for the length once, then serves
 * it from a cache.
 */
package app.util;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class BidderMediaDataSource extends MediaDataSource {
    /**
     * Holds live sources by request.Yy(); a later create with the same key replaces the earlier
     * entry, and calling the constructor directly never registers one.
     */
    public static final ConcurrentHashMap<String, BidderMediaDataSource> SOURCES =
            new ConcurrentHashMap<>();
    private final Context context;
    /**
     * Integer.MIN_VALUE marks the size as not yet computed; the -1 early returns are not stored,
     * so those checks run again on the next call.
     */
    private long cachedSize = Integer.MIN_VALUE;

    private final GNk request;
    private final MediaReader reader;

    public BidderMediaDataSource(Context context, final GNk request) {
        this.context = context;
        this.request = request;
        reader = new DefaultMediaReader(context, request);
    }

    public static BidderMediaDataSource create(Context context, final GNk request) {
        final BidderMediaDataSource dataSource = new BidderMediaDataSource(context, request);
        SOURCES.put(request.Yy(), dataSource);
        return dataSource;
    }

    public GNk getRequest() {
        return request;
    }

    @Override
    public void close() throws IOException {
        request.Ff();

        if (reader != null) reader.close();
        // The two-argument remove drops the entry only while it still maps to this instance, so
        // closing a replaced source leaves its successor registered.
        SOURCES.remove(request.Yy(), this);
    }

    @Override
    public long getSize() throws IOException {
        if (cachedSize != Integer.MIN_VALUE) return cachedSize;

        if (context == null) return -1;
        if (TextUtils.isEmpty(request.Ff())) return -1;

        cachedSize = reader.getLength();
        return cachedSize;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        final int len = reader.readAt(position, buffer, offset, size);
        int length = buffer.length;
        Objects.toString(Thread.currentThread());
        return len;
    }
}
