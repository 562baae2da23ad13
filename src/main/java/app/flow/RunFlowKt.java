package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

abstract class RunFlowKt
{
    /**
     * Collects the flow for its side effects only: every value is dropped.
     */
    public static final Object run(final Invocable invocable, final Continuation continuation) {
        return CollectHelperKt.collectSafely(new Transformer() {
            @Override
            public Object transform(final Object obj, final Continuation continuation) {
                // Each value is ignored, and this call never suspends.
                return Unit.INSTANCE;
            }
        }, invocable, continuation);
    }
}
