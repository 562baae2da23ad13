/*
 * Static entry points that pass straight to helper classes. flowFromBlock wraps a two-argument
 * block in a BlockFlow, and collecting that flow runs the block with the transformer and
 * continuation. collectInto goes through CollectHelperKt.collectSafely, which calls
 * ensureCollectorSafe before invoking the flow.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public abstract class FlowBuildersKt {
    public static final Invocable withContextFlow(final Invocable invocable, final Function2 blockFunction) {
        return ContextFlowKt.contextFlow(invocable, blockFunction);
    }

    /**
     * Returns either the suspension marker or Unit.INSTANCE, never the raw invoke result.
     */
    public static final Object collectInto(final Transformer transformer, final Invocable invocable, final Continuation continuation) {
        return CollectHelperKt.collectSafely(transformer, invocable, continuation);
    }

    /**
     * Its only step is markNoOp, whose body is empty, so the transformer is left as it is.
     */
    public static final void ensureCollectorSafe(final Transformer transformer) {
        EmptyCollectorKt.markNoOp(transformer);
    }

    public static final Object runFlow(final Invocable invocable, final Continuation continuation) {
        return RunFlowKt.run(invocable, continuation);
    }

    public static final Invocable flowFromBlock(final Function2 blockFunction) {
        return LambdaFlowKt.blockFlow(blockFunction);
    }
}
