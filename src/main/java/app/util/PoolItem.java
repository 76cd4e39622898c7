/*
 * Keeps a shared free list of nodes that pair a payload with a Subscription and a next link.
 * obtain takes the most recently freed node under the pool lock and overwrites all three
 * references. When the list is empty, it allocates outside the lock. recycle clears the references
 * first, so a pooled node holds no payload; an item must not be used after it is recycled.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

final class PoolItem {
    // Recycled instances, capped at 10000 entries
    private static final List<PoolItem> pool = new ArrayList<>();
    PoolItem next;
    Object payload;
    Subscription source;

    private PoolItem(Object payload, Subscription source) {
        this.payload = payload;
        this.source = source;
    }

    static PoolItem obtain(Subscription source, Object payload) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                PoolItem item = pool.remove(size - 1);
                item.payload = payload;
                item.source = source;
                item.next = null;
                return item;
            }
        }
        return new PoolItem(payload, source);
    }

    static void recycle(PoolItem item) {
        item.payload = null;
        item.source = null;
        item.next = null;
        synchronized (pool) {
            // Once the pool is full, a recycled item is simply left for the garbage collector.
            if (pool.size() < 10000) {
                pool.add(item);
            }
        }
    }
}
