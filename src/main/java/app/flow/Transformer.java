package app.flow;

import coroutine.ContinuationHandle;

/**
 * Receives values handed to it during collection, together with the current continuation.
 */
public interface Transformer {
    Object transform(Object obj, ContinuationHandle continuation);
}
