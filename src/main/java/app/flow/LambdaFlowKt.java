/*
 * Wraps a two-argument block in a BlockFlow, which runs it when collected.
 */
package app.flow;

import kotlin.jvm.functions.Function2;

abstract class LambdaFlowKt
{
    public static final Invocable blockFlow(final Function2 blockFunction) {
        return new BlockFlow(blockFunction);
    }
}
