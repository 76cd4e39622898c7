package app.util;

/**
 * A marker interface with no members, so implementing it adds no behavior.
 */
public interface AdSlotMarker {

}
