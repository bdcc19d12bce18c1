/*
 * RecyclerView adapter that shows a preference tree as one flat list. updatePreferences flattens
 * the tree depth-first into allPreferences, registering each item's PreferenceKey in layoutInfos,
 * then computes visiblePreferences, which may cut a group short and append an expand button
 * summarizing the hidden items. View types are indexes into layoutInfos; onCreateViewHolder
 * inflates the layout that key names, and onBindViewHolder resets recycled state before the
 * preference binds itself. The constructor runs the first update.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.welsaza.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class PreferenceGroupAdapter extends RecyclerAdapterBase {
    /**
     * Posted on the main-thread handler; callers remove it before posting, so repeated requests
     * collapse into one pending run.
     */
    public final PreferenceUpdateRunnable updateRunnable = new PreferenceUpdateRunnable(this, 5);
    public final PreferenceGroup rootGroup;
    public final Handler handler;
    /**
     * Every preference in the tree in depth-first order, parents before their children; replaced
     * on each update.
     */
    public ArrayList allPreferences;
    /**
     * The rows actually shown; getItemCount, getItem and binding all read this list.
     */
    public ArrayList visiblePreferences;
    /**
     * Registry of distinct PreferenceKeys whose index is the view type, so entries are only ever
     * appended, never reordered or removed.
     */
    public final ArrayList layoutInfos;

    @Override
    public final int getItemCount() {
        return this.visiblePreferences.size();
    }

    @Override
    public final long getItemId(int position) {
        // Returns RecyclerView's NO_ID value, -1, when stable IDs are off.
        if (!this.hasStableIds) {
            return -1L;
        }
        return getItem(position).e();
    }

    @Override
    public final int getItemViewType(int position) {
        Preference pref = getItem(position);
        PreferenceKey key = new PreferenceKey(pref);
        ArrayList list = this.layoutInfos;
        // indexOf relies on PreferenceKey equality, so preferences with equal keys share a view
        // type. Example: keys A, B, A get types 0, 1, 0; a new key C is appended at size 2 and
        // gets type 2.
        int index = list.indexOf(key);
        if (index != -1) {
            return index;
        }
        int size = list.size();
        list.add(key);
        return size;
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderBase holderBase, int position) {
        PreferenceViewHolder holder = (PreferenceViewHolder) holderBase;
        Preference pref = getItem(position);

        ColorStateList titleTextColors = holder.titleColors;
        View itemView = holder.itemView;

        // A recycled view may carry a background from an earlier bind, so the holder's saved
        // background is put back when it differs.
        if (itemView.getBackground() != holder.background) {
            WeakHashMap map = ViewCompatTags.viewMap;
            itemView.setBackground(holder.background);
        }

        TextView titleView = (TextView) holder.findCachedView(android.R.id.title);
        // Restores the saved title colors only when both exist and differ, skipping a needless
        // setTextColor.
        if (titleView != null && titleTextColors != null && !titleView.getTextColors().equals(titleTextColors)) {
            titleView.setTextColor(titleTextColors);
        }

        // The preference fills in its own views last, after the shared state has been reset.
        pref.m(holder);
    }

    @Override
    public final RecyclerViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType came from getItemViewType, so a key is always present at that index.
        PreferenceKey key = (PreferenceKey) this.layoutInfos.get(viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Takes the first attribute of backgroundAttrs from the theme, falling back to the
        // platform list selector; the TypedArray is recycled, so nothing may be read from it
        // afterwards.
        TypedArray attributes = parent.getContext().obtainStyledAttributes(null, ThemeAttrs.backgroundAttrs);
        Drawable selectorDrawable = attributes.getDrawable(0);
        if (selectorDrawable == null) {
            selectorDrawable = ComposerUtils.getDrawable(parent.getContext(), android.R.drawable.list_selector_background);
        }
        attributes.recycle();

        // key.order serves as the row layout; passing parent with attach false gives the view
        // parent-based layout params without adding it.
        View prefView = inflater.inflate(key.order, parent, false);
        // A background set by the layout itself wins over the themed selector.
        if (prefView.getBackground() == null) {
            WeakHashMap map = ViewCompatTags.viewMap;
            prefView.setBackground(selectorDrawable);
        }

        ViewGroup widgetFrame = (ViewGroup) prefView.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            int layoutId = key.layoutKey;
            // A zero layoutKey means no widget layout, so the frame is set to GONE rather than
            // left as empty space.
            if (layoutId != 0) {
                inflater.inflate(layoutId, widgetFrame);
            } else {
                widgetFrame.setVisibility(8);
            }
        }
        return new PreferenceViewHolder(prefView);
    }

    /**
     * Splits group's children into shown and hidden lists, recursing into nested groups. When
     * group.e0 is not Integer.MAX_VALUE it is a cutoff on a running count: items counted before it
     * are shown, later ones hidden, and an expand button is appended if the count passes it.
     * Example: e0 = 2 and four plain children gives two shown, two hidden, count 4 > 2, so a
     * button follows. Returns null, after logging, when both group and a nested group have a
     * cutoff.
     */
    public final ArrayList computeVisiblePreferences(PreferenceGroup group) {
        CharSequence combined;

        ArrayList visible = new ArrayList();
        ArrayList hidden = new ArrayList();
        int count = group.a0.size();
        int visibleIndex = 0;
        for (int i = 0; i < count; i++) {
            Preference pref = group.J(i);
            // Children whose H flag is false go into neither list and do not advance the count.
            if (!pref.H) {
                continue;
            }

            if (group.e0 != Integer.MAX_VALUE && visibleIndex >= group.e0) {
                hidden.add(pref);
            } else {
                visible.add(pref);
            }

            // Plain preferences and merged nested children advance visibleIndex; a nested group is
            // listed itself without being counted, and a PreferenceScreen's children are not
            // walked.
            if (!(pref instanceof PreferenceGroup)) {
                visibleIndex++;
                continue;
            }
            PreferenceGroup childGroup = (PreferenceGroup) pref;
            if (childGroup instanceof PreferenceScreen) {
                continue;
            }
            if (group.e0 != Integer.MAX_VALUE && childGroup.e0 != Integer.MAX_VALUE) {
                Logger2.error("Nesting an expandable group inside of another expandable group is not supported!");
                return null;
            }
            // The child group's own shown list is merged in, each entry counted against this
            // group's cutoff.
            ArrayList childVisible = computeVisiblePreferences(childGroup);
            Iterator iter = childVisible.iterator();
            while (iter.hasNext()) {
                Preference child = (Preference) iter.next();
                if (group.e0 == Integer.MAX_VALUE || visibleIndex < group.e0) {
                    visible.add(child);
                } else {
                    hidden.add(child);
                }
                visibleIndex++;
            }
        }

        // Strictly greater: with e0 = 2 and exactly two counted items everything fits and no
        // button is made.
        if (group.e0 != Integer.MAX_VALUE && visibleIndex > group.e0) {
            combined = null;
            Context ctx = group.a;
            long groupId = group.c;

            ExpandButton expandButton = new ExpandButton(ctx, null);
            expandButton.P = R.layout.expand_button;
            Context expandCtx = expandButton.a;
            Drawable arrowIcon = ComposerUtils.getDrawable(expandCtx, R.drawable.ic_arrow_down_24dp);
            if (expandButton.v != arrowIcon) {
                expandButton.v = arrowIcon;
                expandButton.u = 0;
                expandButton.i();
            }
            expandButton.u = R.drawable.ic_arrow_down_24dp;
            expandButton.B(R.string.expand_button_title);
            if (999 != expandButton.r) {
                expandButton.r = 999;
                PreferenceGroupAdapter adapter = expandButton.R;
                if (adapter != null) {
                    Handler handler = adapter.handler;
                    PreferenceUpdateRunnable updater = adapter.updateRunnable;
                    handler.removeCallbacks(updater);
                    handler.post(updater);
                }
            }

            // Builds the button summary from hidden items: a hidden group with a summary joins
            // collapsedGroups; items whose T is in collapsedGroups add no summary, and groups
            // among them join too. Other non-empty summaries are joined pairwise with
            // summary_collapsed_preference_list, so x, y, z give format(format(x, y), z).
            ArrayList collapsedGroups = new ArrayList();
            Iterator iter = hidden.iterator();
            while (iter.hasNext()) {
                Preference child = (Preference) iter.next();
                CharSequence childSummary = child.s;
                boolean isGroup = child instanceof PreferenceGroup;
                if (isGroup && !TextUtils.isEmpty(childSummary)) {
                    collapsedGroups.add((PreferenceGroup) child);
                }
                if (collapsedGroups.contains(child.T)) {
                    if (isGroup) {
                        collapsedGroups.add((PreferenceGroup) child);
                    }
                } else if (!TextUtils.isEmpty(childSummary)) {
                    if (combined == null) {
                        combined = childSummary;
                    } else {
                        combined = expandCtx.getString(R.string.summary_collapsed_preference_list, combined, childSummary);
                    }
                }
            }

            expandButton.z(combined);
            expandButton.Y = groupId + 1000000L;
            expandButton.f = new MultiRoleAdapter(this, false, group, 29);
            visible.add(expandButton);
        }
        return visible;
    }

    /**
     * Sorts each group's children in place under the group's lock, then appends them in that order
     * and recurses into non-screen groups. Keys are registered here, so layoutInfos knows every
     * layout before binding.
     */
    public final void flattenPreferences(ArrayList result, PreferenceGroup group) {
        synchronized (group) {
            Collections.sort(group.a0);
        }
        int count = group.a0.size();
        for (int i = 0; i < count; i++) {
            Preference pref = group.J(i);
            result.add(pref);
            PreferenceKey key = new PreferenceKey(pref);
            ArrayList list = this.layoutInfos;
            if (!list.contains(key)) {
                list.add(key);
            }
            if (pref instanceof PreferenceGroup) {
                PreferenceGroup childGroup = (PreferenceGroup) pref;
                if (!(childGroup instanceof PreferenceScreen)) {
                    flattenPreferences(result, childGroup);
                }
            }
            // Each preference's R is set to this adapter after any recursion; updatePreferences
            // clears it before the next rebuild.
            pref.R = this;
        }
    }

    public final Preference getItem(int position) {
        // Returns null for any position outside visiblePreferences instead of throwing.
        if (position < 0 || position >= this.visiblePreferences.size()) {
            return null;
        }
        return (Preference) this.visiblePreferences.get(position);
    }

    public PreferenceGroupAdapter(PreferenceGroup rootGroup) {
        this.rootGroup = rootGroup;
        // Bound to the main looper, so posted updates run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        rootGroup.R = this;
        this.allPreferences = new ArrayList();
        this.visiblePreferences = new ArrayList();
        this.layoutInfos = new ArrayList();

        // A PreferenceScreen root takes its stable-ID setting from its g0 flag; any other group
        // always uses stable IDs.
        if (rootGroup instanceof PreferenceScreen) {
            boolean hasAllIds = ((PreferenceScreen) rootGroup).g0;
            this.setHasStableIds(hasAllIds);
        } else {
            this.setHasStableIds(true);
        }
        this.updatePreferences();
    }

    public final void updatePreferences() {
        // Clears R on the previous flat list first, so preferences dropped from the tree no longer
        // point at this adapter.
        Iterator iter = this.allPreferences.iterator();
        while (iter.hasNext()) {
            Preference pref = (Preference) iter.next();
            pref.R = null;
        }

        // The old list's size is only a capacity hint for the new one.
        ArrayList newFlat = new ArrayList(this.allPreferences.size());
        this.allPreferences = newFlat;
        this.flattenPreferences(newFlat, this.rootGroup);
        this.visiblePreferences = this.computeVisiblePreferences(this.rootGroup);
        // Notifies only after both lists are rebuilt, so RecyclerView never sees a count from one
        // list paired with items from the other.
        this.notifyDataSetChanged();

        iter = this.allPreferences.iterator();
        while (iter.hasNext()) {
            Preference pref = (Preference) iter.next();
            pref.getClass();
        }
    }
}
