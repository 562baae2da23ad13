/*
 * Calls Kotlin flow helpers from Java, passing Function2 lambdas in the shape of compiled suspend
 * blocks whose second argument is the continuation. A block built by emitting pushes its values
 * into whatever collector it receives. The order of values seen checks collectInto,
 * withContextFlow, runFlow and a state value. The second test checks that the coroutine suspension
 * marker returned by a block comes back unchanged from collectInto.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class FlowBuildersKtTest {

    private static Function2 emitting(final Object... values) {
        // The collector arrives as the first argument and is cast to Transformer; the continuation
        // is passed on as null because nothing here suspends.
        return (collector, continuation) -> {
            for (Object value : values) {
                ((Transformer) collector).transform(value, null);
            }
            // A plain non-suspension return ends the block; collectInto is still expected to
            // report Unit, as asserted below.
            return "block result";
        };
    }

    @Test
    public void collectsBlockFlowsIntoCollectorsAndStateValues() {
        final List<Object> seen = new ArrayList<>();
        Transformer recorder = (value, continuation) -> {
            seen.add(value);
            return Unit.INSTANCE;
        };

        Invocable numbers = FlowBuildersKt.flowFromBlock(emitting(1, 2));
        assertSame(Unit.INSTANCE, FlowBuildersKt.collectInto(recorder, numbers, null));
        assertEquals(Arrays.asList(1, 2), seen);

        seen.clear();
        Invocable started = FlowBuildersKt.withContextFlow(numbers, emitting("start"));
        FlowBuildersKt.collectInto(recorder, started, null);
        // The order "start", 1, 2 shows that the extra block emits before the wrapped flow does.
        assertEquals(Arrays.asList("start", 1, 2), seen);

        MutableStateValue state = StateFlowFactory.createStateFlow(null);
        assertNull(state.getValue());
        assertSame(Unit.INSTANCE, FlowBuildersKt.runFlow(numbers, null));
        FlowBuildersKt.collectInto(state, numbers, null);
        // The state keeps only the last emission, so collecting 1 then 2 leaves 2.
        assertEquals(2, state.getValue());
        seen.clear();
        FlowBuildersKt.collectInto(recorder, state, null);
        // Used as a source, the state gives back just its one current value.
        assertEquals(Arrays.asList(2), seen);
    }

    @Test
    public void suspensionMarkerPassesUp() {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Invocable suspending = FlowBuildersKt.flowFromBlock((collector, continuation) -> suspended);
        assertSame(suspended, FlowBuildersKt.collectInto((value, continuation) -> Unit.INSTANCE, suspending, null));
    }
}
