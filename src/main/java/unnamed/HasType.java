/*
 * Marks a type that can report its TypeNode through getType.
 */
package unnamed;

public interface HasType {
   TypeNode getType();
}
