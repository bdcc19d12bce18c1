/*
 * Captures every argument of one Toggle.show call so the call can be replayed later as a
 * two-argument function taking a Composer and an int. Each run passes the same stored values, and
 * only the changed-flags argument is recomputed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CardContent extends LambdaBase implements BinaryFunction {
    public final Function0 onClick;
    public final ButtonColors colors;
    public final Modifier2 modifier;
    public final BinaryFunction titleContent;
    public final BinaryFunction bodyContent;
    public final CornerShape shape;
    public final long containerColor;
    public final long contentColor;
    public final CardBorder border;
    public final int flags;

    public CardContent(Function0 onClick, ButtonColors colors, Modifier2 modifier, BinaryFunction titleContent, BinaryFunction bodyContent, CornerShape shape, long containerColor, long contentColor, CardBorder border, int flags) {
        super(2);
        this.onClick = onClick;
        this.colors = colors;
        this.modifier = modifier;
        this.titleContent = titleContent;
        this.bodyContent = bodyContent;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.border = border;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int changed = ChangedFlags.update(this.flags | 1);
        Toggle.show(this.onClick, this.colors, this.modifier, this.titleContent, this.bodyContent, this.shape, this.containerColor, this.contentColor, this.border, (Composer) obj, changed);
        return Unit.a;
    }
}
