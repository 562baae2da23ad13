/*
 * Readable and writable value holder that also serves as Invocable and Transformer.
 */
package app.flow;

public interface MutableStateValue extends Invocable, Transformer {
    Object getValue();
    void setValue(Object obj);
}
