package app.flow;

import coroutine.ContinuationHandle;

import intrinsics.CoroutineIntrinsics;

import unit.UnitValue;

abstract class CollectHelperKt {
    public static final Object collectSafely(final Transformer transformer, final Invocable invocable, final ContinuationHandle continuation) {
        FlowBuildersKt.ensureCollectorSafe(transformer);
        final Object invoke = invocable.invoke(transformer, continuation);
        // The suspension marker is returned unchanged so the caller can suspend. Any other result
        // collapses to UnitValue.instance.
        if (invoke == CoroutineIntrinsics.getCoroutineSuspended()) return invoke;
        return UnitValue.instance;
    }
}
