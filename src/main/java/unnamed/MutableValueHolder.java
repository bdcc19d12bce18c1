/*
 * Adds a setter to PropertyGetter that takes the owner object, the property and the new value.
 */
package unnamed;

public interface MutableValueHolder extends PropertyGetter {
    void setValue(Object thisRef, PropertyReference property, Object value);
}
