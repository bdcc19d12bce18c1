/*
 * Lambda that calls BookingComponents.themedContent again with its captured arguments whenever it
 * is invoked with a composer and an int.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ThemedContentLambda extends LambdaBase implements BinaryFunction {
    public final ContentState state;
    public final Function0 content;
    public final ButtonModel button;
    public final Modifier2 modifier;
    public final boolean enabled;
    public final ComposableBlock body;
    public final int changed;

    public ThemedContentLambda(ContentState state, Function0 content, ButtonModel button, Modifier2 modifier, boolean enabled, ComposableBlock body, int changed) {
        super(2);
        this.state = state;
        this.content = content;
        this.button = button;
        this.modifier = modifier;
        this.enabled = enabled;
        this.body = body;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        ((Number) i).intValue();
        // The second invoke argument is ignored. changed is ORed with 1 and then passed through
        // ChangedFlags.update, so a changed value of 4 becomes 5 before the update.
        BookingComponents.themedContent(this.state, this.content, this.button, this.modifier, this.enabled, this.body, (UiComposer) composer, ChangedFlags.update(this.changed | 1));
        return UnitValue.INSTANCE;
    }
}
