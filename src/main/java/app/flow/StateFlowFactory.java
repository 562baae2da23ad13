/*
 * Creates MutableStateValue instances backed by StateValueImpl, and exposes two shared kotlinx
 * Symbol markers labelled PENDING and NONE.
 */
package app.flow;

import kotlinx.coroutines.internal.Symbol;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;

public abstract class StateFlowFactory {
    /**
     * Both markers are created once at class load, so every call to a getter returns the same
     * instance.
     */
    private static final Symbol pendingMarker = new Symbol("PENDING");
    private static final Symbol noneMarker = new Symbol("NONE");
    public static final MutableStateValue createStateFlow(final Object obj) {
        // Null is stored as NullSurrogateKt.NULL, so the wrapped value itself is never null.
        return new StateValueImpl((obj == null) ? NullSurrogateKt.NULL : obj);
    }
    public static final Symbol getNoneMarker() {
        return noneMarker;
    }
    public static final Symbol getPendingMarker() {
        return pendingMarker;
    }
}
