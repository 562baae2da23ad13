package app.flow;

import kotlin.coroutines.Continuation;

/**
 * Base of the flows built here: collecting one hands the collector to doCollect.
 */
abstract class AbstractBlockFlow implements Invocable {
    @Override
    public final Object invoke(final Transformer transformer, final Continuation continuation) {
        return this.doCollect(transformer, continuation);
    }

    public abstract Object doCollect(Transformer transformer, Continuation continuation);
}
