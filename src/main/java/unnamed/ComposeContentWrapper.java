/*
 * Captures a full set of arguments for CardLayout.render so the call can be replayed later as a
 * two-argument function of a ComposerRef and an Integer. Each invoke reads the stored fields and
 * passes them on unchanged with the caller's composer, then returns UnitValue.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComposeContentWrapper implements BinaryFunction {

    public final ButtonShape shape;
    public final EmbeddedAppearance modifier;
    public final SegmentColors colors;
    public final ComposeContent interactionSource;
    public final Function0 onClick;
    public final ButtonColors theme;
    /**
     * Passed to render only after its lowest bit is set: a stored 6 becomes 7 before
     * ChangedFlags.update sees it.
     */
    public final int changedFlags;
    public final boolean enabled;
    public final boolean active;

    public ComposeContentWrapper(EmbeddedAppearance embeddedAppearance, boolean z2, boolean z3, ButtonShape shape, SegmentColors segmentColors, ComposeContent interactionSource, Function0 function0, ButtonColors theme, int changedFlags) {
        super();
        this.modifier = embeddedAppearance;
        this.enabled = z2;
        this.active = z3;
        this.shape = shape;
        this.colors = segmentColors;
        this.interactionSource = interactionSource;
        this.onClick = function0;
        this.theme = theme;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The Integer argument p1 is only touched by getClass, which throws NullPointerException
        // on null. Its value never reaches render.
        ComposerRef composer = (ComposerRef) p0;
        ((Integer) p1).getClass();
        EmbeddedAppearance segmentedButtonModifier = this.modifier;
        boolean z = this.enabled;
        boolean z1 = this.active;
        ButtonShape buttonShape = this.shape;
        SegmentColors segmentedButtonColors = this.colors;
        ComposeContent mutableInteractionSource = this.interactionSource;
        Function0 function0 = this.onClick;
        ButtonColors buttonTheme = this.theme;
        int i1 = this.changedFlags;
        CardLayout.render(segmentedButtonModifier, z, z1, buttonShape, segmentedButtonColors, mutableInteractionSource, function0, buttonTheme, composer, ChangedFlags.update(i1 | 1));
        return UnitValue.INSTANCE;
    }
}
