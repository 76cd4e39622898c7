/*
 * Exposes the predecessors and successors of a node in a graph as raw Iterables by calling
 * predecessors_2 and successors_2.
 */
package app.util;

import com.google.common.graph.Graph;

public final class GraphUtils {
    public static Iterable predecessorsOf(Graph graph, Object node) {
        return graph.predecessors_2(node);
    }

    public static Iterable successorsOf(Graph graph, Object node) {
        return graph.successors_2(node);
    }
}
