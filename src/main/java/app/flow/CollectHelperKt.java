package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;

abstract class CollectHelperKt {
    public static final Object collectSafely(final Transformer transformer, final Invocable invocable, final Continuation continuation) {
        FlowBuildersKt.ensureCollectorSafe(transformer);
        final Object invoke = invocable.invoke(transformer, continuation);
        // The suspension marker is returned unchanged so the caller can suspend. Any other result
        // collapses to Unit.INSTANCE.
        if (invoke == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return invoke;
        return Unit.INSTANCE;
    }
}
