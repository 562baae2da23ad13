/*
 * Receives one value together with a continuation and returns an Object result.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public interface Transformer {
    Object transform(Object obj, Continuation continuation);
}
