package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;

final class BlockFlow extends AbstractBlockFlow {
    private final Function2 block;

    public BlockFlow(final Function2 block) {
        this.block = block;
    }

    @Override
    public Object doCollect(final Transformer transformer, final Continuation continuation) {
        final Object invoke = this.block.invoke(transformer, continuation);
        // Same rule as collectSafely: the suspension marker passes through unchanged, and every
        // other block result becomes Unit.INSTANCE.
        if (invoke == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return invoke;
        return Unit.INSTANCE;
    }
}
