/*
 * Captures the arguments of an options-section composable and replays them: invoke ignores its int
 * argument and calls SourceBase.optionsSection with the stored values, the composer and recomputed
 * flags.
 */
package unnamed;

import java.util.Set;

public final class ComposeLambda implements BinaryFunction {

    /**
     * Flags from the original call, reused each time invoke runs.
     */
    public final int changed;
    public final OptionsModel model;
    public final int selection;
    public final int limit;
    public final boolean enabled;
    public final boolean multiSelect;
    public final Set options;
    public final OptionColors colors;

    public ComposeLambda(OptionsModel model, int selection, int limit, boolean enabled, boolean multiSelect, Set options, OptionColors colors, int changed) {
        this.model = model;
        this.selection = selection;
        this.limit = limit;
        this.enabled = enabled;
        this.multiSelect = multiSelect;
        this.options = options;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        vk1 s = ((vk1) obj);
        // The lowest bit is forced on before ChangedFlags.update; for example, changed 6 becomes
        // 7.
        int flags = ChangedFlags.update(this.changed | 1);
        boolean enabled = this.enabled;
        boolean multiSelect = this.multiSelect;
        Set options = this.options;
        OptionColors colors = this.colors;
        SourceBase.optionsSection(this.model, this.selection, this.limit, enabled, multiSelect, options, colors, s, flags);
        return gma.a;
    }
}
