/*
 * Holds every argument of one ContentComposables.Content call so the call can be replayed later as
 * a two-argument function of a Composer and an Integer. invoke casts the first argument to the
 * Composer, rebuilds the two change-flag words, and forwards all fifteen stored values with the
 * flags unchanged in order, then returns the unit result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ContentComposable implements BinaryFunction {
    public final float alpha;
    public final Integer iconRes;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final String contentDescription;
    public final Function0 onLongClick;
    public final boolean checked;
    public final boolean expanded;
    public final int maxLines;
    public final Modifier2 shape;
    public final boolean enabled;
    public final boolean loading;
    public final boolean selected;
    public final boolean visible;

    /**
     * changedFlags and changedFlags1 go through ChangedFlags.updateChangedFlags before each
     * replay, while defaultFlags is handed on exactly as stored.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;


    public ContentComposable(Modifier2 shape, float alpha, boolean enabled, boolean loading, boolean selected, boolean checked, boolean expanded, int maxLines, Integer iconRes, boolean visible, String title, String subtitle, Function0 onClick,String contentDescription, Function0 onLongClick, int changedFlags, int changedFlags1, int defaultFlags) {
        this.shape = shape;
        this.alpha = alpha;
        this.enabled = enabled;
        this.loading = loading;
        this.selected = selected;
        this.checked = checked;
        this.expanded = expanded;
        this.maxLines = maxLines;
        this.iconRes = iconRes;
        this.visible = visible;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.contentDescription = contentDescription;
        this.onLongClick = onLongClick;

        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing in 1 sets the lowest bit of the first flag word before it is updated; the second
        // word is updated without that bit.
        int flags1 = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
        int flags2 = ChangedFlags.updateChangedFlags(this.changedFlags1);
        int flags3 = this.defaultFlags;

        ContentComposables.Content(this.shape, this.alpha, this.enabled, this.loading, this.selected, this.checked, this.expanded, this.maxLines, this.iconRes, this.visible, this.title, this.subtitle, this.onClick, this.contentDescription, this.onLongClick, composer, flags1, flags2, flags3);

        return UnitResult.INSTANCE;
    }
}
