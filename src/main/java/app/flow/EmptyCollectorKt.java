/*
 * Holds markNoOp, which takes a transformer and returns without acting on it.
 */
package app.flow;

abstract class EmptyCollectorKt
{
    public static final void markNoOp(final Transformer transformer) {
    }
}
