/*
 * Deferred composable call: it captures every argument of MapComposables.render and replays them
 * when the composer invokes it with a composer and an int.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ContentWrapper implements BinaryFunction {
    public final MapCallback state;
    public final StyleSpec style;
    public final float weight;
    public final Function0 onClick;
    public final ContentSlot content;
    public final int flags;
    public final int changedFlags;

    public ContentWrapper(MapCallback mapCallback, StyleSpec style, float weight, Function0 onClick, ContentSlot content, int flags, int changedFlags) {
        this.state = mapCallback;
        this.style = style;
        this.weight = weight;
        this.onClick = onClick;
        this.content = content;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).intValue();
        // The stored flags get bit 1 set before passing through ChangedFlags.update; changedFlags
        // is forwarded unchanged.
        int updateChangedFlags = ChangedFlags.update(this.flags | 1);
        MapComposables.render(this.state, this.style, this.weight, this.onClick, this.content, composer, updateChangedFlags, this.changedFlags);
        return UnitResult.INSTANCE;
    }
}
