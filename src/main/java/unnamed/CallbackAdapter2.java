/*
 * Compose callback that re-invokes StateScreens.content with the captured modifier, state, flag,
 * content lambda and counts, then returns Unit.
 */
package unnamed;

public final class CallbackAdapter2 implements Function2 {
    public final ComposeLambda content;
    public final int count;
    public final boolean flag;
    public final int key;
    public final Modifier2 binding;
    public final ScreenState stateLazy;

    public CallbackAdapter2(final Modifier2 binding, final ScreenState stateLazy, final boolean flag, final ComposeLambda content, final int key, final int count) {
        this.binding = binding;
        this.stateLazy = stateLazy;
        this.flag = flag;
        this.content = content;
        this.key = key;
        this.count = count;
    }

    @Override
    public final Object invoke(final Object composer, final Object obj) {
        // Sets the lowest bit of the stored key before it goes through updateChangedFlags; count
        // is passed unchanged.
        StateScreens.content(this.binding, this.stateLazy, this.flag, this.content, (Composer) composer, ComposeUtils.updateChangedFlags(this.key | 1), this.count);
        return Unit.INSTANCE;
    }
}
