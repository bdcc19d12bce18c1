/*
 * Holds one shared ButtonColors, built at class load around ComposableLambdas.DEFAULT_CONTENT.
 */
package unnamed;

public abstract class ParkDefaults {

    public static final ButtonColors DEFAULT_SETTINGS;

    static {
        ButtonColors content = new ButtonColors(ComposableLambdas.DEFAULT_CONTENT, -1207274653, false);
        DEFAULT_SETTINGS = content;
    }
}
