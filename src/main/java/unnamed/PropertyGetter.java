/*
 * Reads the value of the described property from the given receiver object.
 */
package unnamed;

public interface PropertyGetter {
    Object getValue(Object obj, PropertyInfo descriptor);
}
