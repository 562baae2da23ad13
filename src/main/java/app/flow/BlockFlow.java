package app.flow;

import coroutine.ContinuationHandle;

import function.BlockFunction;

import intrinsics.CoroutineIntrinsics;

import unit.UnitValue;

final class BlockFlow extends AbstractBlockFlow {
    private final BlockFunction block;

    public BlockFlow(final BlockFunction block) {
        this.block = block;
    }

    @Override
    public Object doCollect(final Transformer transformer, final ContinuationHandle continuation) {
        final Object invoke = this.block.invoke(transformer, continuation);
        // Same rule as collectSafely: the suspension marker passes through unchanged, and every
        // other block result becomes UnitValue.instance.
        if (invoke == CoroutineIntrinsics.getCoroutineSuspended()) return invoke;
        return UnitValue.instance;
    }
}
