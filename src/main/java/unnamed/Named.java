/*
 * Extends the base named contract with a name getter.
 */
package unnamed;

public interface Named extends NamedBase {
    String getName();
}
