package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

abstract class ContextFlowKt
{
    /**
     * Each collection first runs the block against the collector, then collects the upstream flow
     * into the same collector. A suspended block result is passed upward.
     */
    public static final Invocable contextFlow(final Invocable invocable, final Function2 blockFunction) {
        return new AbstractBlockFlow() {
            @Override
            public Object doCollect(final Transformer transformer, final Continuation continuation) {
                final Object invoke = blockFunction.invoke(transformer, continuation);
                // On suspension, stop here: upstream must not start until the block has finished.
                if (invoke == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return invoke;
                return invocable.invoke(transformer, continuation);
            }
        };
    }
}
