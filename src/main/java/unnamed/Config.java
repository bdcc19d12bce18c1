/*
 * Holds the shared default ButtonColors instance, created once when the class loads.
 */
package unnamed;

public abstract class Config {
    public static final ButtonColors DEFAULT_CONFIG = new ButtonColors(ColorScheme.DEFAULT, 549433638, false);
}
