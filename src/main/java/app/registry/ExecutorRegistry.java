/*
 * Registers a service class with a callback, either on an Executor or synchronously.
 */
package app.registry;

import java.util.concurrent.Executor;

public interface ExecutorRegistry {
    void registerAsync(Class serviceClass, Executor executor, RegistryCallback callback);
    void registerSync(Class serviceClass, RegistryCallback callback);
}
