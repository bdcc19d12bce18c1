/*
 * Re-renders a styled text call from its saved arguments. Invoked with a composer, it passes the
 * text, modifier, packed value and style to StyledTextContent.render and returns Unit.
 */
package unnamed;

public final class StyledTextComposable implements BinaryFunction {
    public final String text;
    public final Modifier2 options;
    public final TextStyleSpec style;
    public final int changedFlags;
    public final long packedValue;

    public StyledTextComposable(String str, Modifier2 modifier2, long j, TextStyleSpec sp2, int n) {
        this.text = str;
        this.options = modifier2;
        this.packedValue = j;
        this.style = sp2;
        this.changedFlags = n;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 is unused; the stored flags are ORed with 1 before updateChangedFlags.
        StyledTextContent.render(this.text, this.options, this.packedValue, this.style, (RenderComposer) obj, ChangedFlags.updateChangedFlags(this.changedFlags | 1));
        return UnitValue.instance;

    }

}
