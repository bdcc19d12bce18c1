/*
 * Packs a model, an optional integer, a long value and a flag mask into a two-argument callback.
 * The callback renders them through BackPressUtils.render, using the composer passed as its first
 * argument.
 */
package unnamed;

public final class ActionInvoker implements BinaryFunction {

    public final FormViewModel arg1;
    public final Integer arg2;
    public final long timeoutMs;
    public final int mask;

    public ActionInvoker(FormViewModel model, Integer num, long j, int i) {
        ThemePalette colors = ThemeDefaults.palette;
        arg1 = model;
        arg2 = num;
        timeoutMs = j;
        mask = i;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ThemePalette colors = ThemeDefaults.palette;
        ComposeScope composer = (ComposeScope) first;
        ((Integer) second).intValue();
        // Bit 1 is ORed into the stored mask before ChangedFlags.update, so a stored mask of 4 is
        // passed in as 5.
        int changedFlags = ChangedFlags.update(mask | 1);
        BackPressUtils.render(arg1, arg2, timeoutMs, composer, changedFlags);
        return VoidResult.INSTANCE;
    }

}
