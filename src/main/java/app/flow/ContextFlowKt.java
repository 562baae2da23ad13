package app.flow;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

abstract class ContextFlowKt
{
    /**
     * Each collection first runs the block against the collector, then collects the upstream flow
     * into the same collector. A block that suspends collects the upstream when it resumes.
     */
    public static final Invocable contextFlow(final Invocable invocable, final Function2 blockFunction) {
        return new AbstractBlockFlow() {
            @Override
            public Object doCollect(final Transformer transformer, final Continuation continuation) {
                final Object invoke = blockFunction.invoke(transformer, new Continuation<Object>() {
                    @Override
                    public CoroutineContext getContext() {
                        return continuation.getContext();
                    }

                    @Override
                    public void resumeWith(Object result) {
                        // A failed block goes up as it is; otherwise the upstream is collected now.
                        if (result instanceof Result.Failure) {
                            continuation.resumeWith(result);
                            return;
                        }
                        Object collected = invocable.invoke(transformer, continuation);
                        if (collected != IntrinsicsKt.getCOROUTINE_SUSPENDED()) continuation.resumeWith(collected);
                    }
                });
                if (invoke == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return invoke;
                return invocable.invoke(transformer, continuation);
            }
        };
    }
}
