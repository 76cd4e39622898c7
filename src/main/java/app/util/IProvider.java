package app.util;

/**
 * Marker interface of every service contract that is looked up by its interface class in
 * ProviderRegistry.
 */
public interface IProvider {
}
