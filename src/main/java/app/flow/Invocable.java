package app.flow;

import coroutine.ContinuationHandle;

/**
 * Collects into the given transformer. The result may be the coroutine suspension marker, which
 * callers pass upward.
 */
public interface Invocable {
    Object invoke(Transformer transformer, ContinuationHandle continuation);
}
