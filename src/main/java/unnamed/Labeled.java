/*
 * Contract for types that supply a label and a description as strings.
 */
package unnamed;

public interface Labeled
{
    String getDescription();

    String getLabel();
}
