/*
 * Static pass-throughs to a Guava Network's predecessors and successors of a given node, returned
 * as a raw Iterable.
 */
package app.util;

import com.google.common.graph.Network;

/**
 * Holder for {@link Network#successors(Object)} and {@link Network#predecessors(Object)} methods
 */
public final class NetworkAdjacency {

    public static Iterable predecessors(Network network, Object startId) {
        return network.predecessors(startId);
    }
    public static Iterable successors(Network network, Object startId) {
        return network.successors(startId);
    }
}
