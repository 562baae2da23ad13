package app.flow;

import function.BlockFunction;

abstract class LambdaFlowKt
{
    /**
     * Each collection of the returned flow runs the block against that collector.
     */
    public static final Invocable blockFlow(final BlockFunction blockFunction) {
        return new BlockFlow(blockFunction);
    }
}
