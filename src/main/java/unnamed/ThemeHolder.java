/*
 * Builds one shared ThemeLocal from ThemeDefaults.DEFAULTS when the class loads.
 */
package unnamed;

public abstract class ThemeHolder {
    public static final ThemeLocal theme;

    static {
        ThemeDefaults defaults = ThemeDefaults.DEFAULTS;
        theme = new ThemeLocal(defaults);
    }
}
