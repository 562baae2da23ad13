package app.flow;

import marker.StateMarker;

import sentinel.NullSentinel;

public abstract class StateFlowFactory {
    private static final StateMarker pendingMarker = new StateMarker("PENDING");
    private static final StateMarker noneMarker = new StateMarker("NONE");
    public static final MutableStateValue createStateFlow(final Object obj) {
        // Null is stored as NullSentinel.INSTANCE, so the wrapped value itself is never null.
        return new StateValueImpl((obj == null) ? NullSentinel.INSTANCE : obj);
    }
    public static final StateMarker getNoneMarker() {
        return noneMarker;
    }
    public static final StateMarker getPendingMarker() {
        return pendingMarker;
    }
}
