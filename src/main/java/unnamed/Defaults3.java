/*
 * Holds one shared jha value, built once when the class loads.
 */
package unnamed;

public abstract class Defaults3 {
    public static final jha DEFAULT = new jha(15, u33.c, 2);
}
