/*
 * Runs against a Transformer and continuation; callers treat a COROUTINE_SUSPENDED result as
 * suspension.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public interface Invocable {
    Object invoke(Transformer transformer, Continuation continuation);
}
