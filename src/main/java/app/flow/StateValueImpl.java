package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * Holds one current value; null is kept as NullSurrogateKt.NULL. Emitting into it sets the value,
 * and collecting it hands the current value to the collector.
 */
final class StateValueImpl implements MutableStateValue {
    /**
     * volatile so that a value set on one thread is seen by readers on another.
     */
    private volatile Object state;

    StateValueImpl(final Object initial) {
        this.state = initial;
    }

    @Override
    public Object getValue() {
        return NullSurrogateKt.NULL.unbox(this.state);
    }

    @Override
    public void setValue(final Object obj) {
        this.state = (obj == null) ? NullSurrogateKt.NULL : obj;
    }

    @Override
    public Object transform(final Object obj, final Continuation continuation) {
        this.setValue(obj);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(final Transformer transformer, final Continuation continuation) {
        // Hands over the current value once; later sets are not sent to this collector.
        return transformer.transform(this.getValue(), continuation);
    }
}
