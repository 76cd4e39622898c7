package app.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry from a service interface to the one instance that implements it. The
 * router (com.fendarel.routes) fills it at process start; callers look a service up by its
 * interface and get null when nothing is registered for it.
 */
public final class ProviderRegistry {

    private static final ProviderRegistry INSTANCE = new ProviderRegistry();

    private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();

    private ProviderRegistry() {
    }

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the interface to this instance, replacing any earlier one.
     */
    public <T> void registerProvider(Class<T> service, T provider) {
        providers.put(service, provider);
    }

    /**
     * For an interface with several implementations: the first class registered for it is the
     * one getProvider answers. A later call with that same class replaces the instance (a new
     * registration round); an instance of another class is ignored while the first one stands.
     */
    public <T> void registerAlternate(Class<T> service, T provider) {
        providers.compute(service, (key, current) ->
                current == null || current.getClass() == provider.getClass() ? provider : current);
    }

    /**
     * Returns the instance registered for the interface, or null when there is none.
     */
    public <T> T getProvider(Class<T> service) {
        return service.cast(providers.get(service));
    }
}
