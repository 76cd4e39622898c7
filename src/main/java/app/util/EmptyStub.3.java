package app.util;

public final class EmptyStub {
}
