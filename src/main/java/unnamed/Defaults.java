/*
 * Exposes one shared DefaultValue instance, created once when the class loads.
 */
package unnamed;

public abstract class Defaults {
   public static final DefaultValue defaultInstance = new DefaultValue();
}
