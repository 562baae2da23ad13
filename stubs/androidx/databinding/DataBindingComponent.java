// Stand-in for the data binding runtime (androidx.databinding), which no registry serves.
package androidx.databinding;

/** Marker for the component handed to bindings; this app's layouts use no binding adapters. */
public interface DataBindingComponent {
}
