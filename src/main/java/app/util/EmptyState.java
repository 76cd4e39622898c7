package app.util;

/**
 * The private constructor and final modifier mean no instance or subclass can be made outside this
 * class.
 */
public final class EmptyState extends BaseState {

    private EmptyState() {}
}
