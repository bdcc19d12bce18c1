/*
 * Keeps one ConfigState across recomposition and saved-state restore. An initial-value factory is
 * remembered in the composer's slot and handed, with a saver, to rememberSaveable.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class ComposeDefaults {

    public static final SizedConfig defaultConfig = new SizedConfig(256, null, 6);

    public static final ConfigState rememberConfig(Composer composer) {
        SaverKeys key = SaverKeys.CONFIG;
        // No inputs are passed, so no input change forces a fresh value.
        Object[] inputs = new Object[0];
        ComposeKey preference = ComposeKey.SAVE;

        IndexedLambda restore = new IndexedLambda(1, 1);

        LambdaSaver saver = new LambdaSaver(12, preference, restore);

        boolean keyChanged = composer.changed(key);
        Object config = composer.rememberedValue();
        // Create the initial value when the key changed or nothing was remembered yet.
        if (keyChanged || config == DefaultsHolder2.INSTANCE) {
            config = new DefaultValueFactory(0, 14);
            composer.updateRememberedValue(config);
        }

        // The result is cast to ConfigState, so the factory and the saver must both yield that
        // type or the cast throws.
        return (ConfigState) SaveableUtils.rememberSaveable(inputs, saver, (Function0) config, composer, 0, 4);
    }
}
