/*
 * Holds one shared ButtonColors value built once from fixed arguments.
 */
package unnamed;

public abstract class CryptoDefaults {
    public static final ButtonColors DEFAULT_PARAMS = new ButtonColors(ComposeLambda2.COMPANION, -1779530385, false);
}
