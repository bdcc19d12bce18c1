/*
 * Holds a preference row's views and caches children by id in a SparseArray. The cache is
 * pre-filled at construction with title, summary, icon and both icon-frame ids, and other ids are
 * added on demand. It also keeps the row's original background and, when a title exists, the
 * title's text colors.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.welsaza.android.R;

public final class PreferenceViewHolder extends RecyclerViewHolderBase {
    public final SparseArray viewCache;
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public ColorStateList iconFrameColor;
    public final Drawable defaultBackgroundDrawable;
    public PreferenceViewHolder(View view) {
        super(view);
        this.viewCache = new SparseArray(4);
        final TextView textView = (TextView)view.findViewById(android.R.id.title);
        // An id missing from the layout is stored with a null value.
        this.viewCache.put(android.R.id.title, textView);
        this.viewCache.put(android.R.id.summary, view.findViewById(android.R.id.summary));
        this.viewCache.put(android.R.id.icon, view.findViewById(android.R.id.icon));
        this.viewCache.put(R.id.icon_frame, view.findViewById(R.id.icon_frame));
        this.viewCache.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));
        this.defaultBackgroundDrawable = view.getBackground();
        if (textView != null) {
            this.iconFrameColor = textView.getTextColors();
        }
    }

    public final View findCachedView(final int n) {
        View view;
        // A null cache entry, including one the constructor stored, triggers a fresh findViewById
        // on each call; only a non-null result is cached.
        if ((view = (View)this.viewCache.get(n)) == null && (view = this.itemView.findViewById(n)) != null) {
            this.viewCache.put(n, view);
        }
        return view;
    }
}
