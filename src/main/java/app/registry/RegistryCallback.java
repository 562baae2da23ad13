package app.registry;

/**
 * Handed to ExecutorRegistry to hear about a registration; its callers call no member on it.
 */
public interface RegistryCallback {
}
