/*
 * Abstract ValueHolder subtype whose constructor only passes the initial value up to ValueHolder.
 */
package unnamed;

public abstract class AbstractValueHolder extends ValueHolder {

    public AbstractValueHolder(Object initialValue) {
        super(initialValue);
    }
}
