/*
 * Single-method contract; each implementer defines what reset does.
 */
package unnamed;

public interface Resettable {
    public void reset();
}
