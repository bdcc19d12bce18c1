/*
 * Typed handle onto the fragment_points_history layout. inflate creates the view tree, optionally
 * adds it to a parent, and hands it to bind. bind looks up the RecyclerView and Toolbar by ID and
 * fails at once if either is absent. The view passed to bind is used as the LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class FragmentPointsHistoryBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recycler;
    public final Toolbar toolbar;

    public FragmentPointsHistoryBinding(LinearLayout linearLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.root = linearLayout;
        this.recycler = recyclerView;
        this.toolbar = toolbar;
    }

    public static FragmentPointsHistoryBinding bind(View view) {
        // i always holds the ID being looked up, so the exception below names the child that was
        // missing.
        int i = R.id.recycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
        if (recyclerView != null) {
            // i is switched only after the recycler was found, so if the recycler is missing, i
            // still names it.
            i = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                // The given view itself is cast to LinearLayout and kept as the root.
                return new FragmentPointsHistoryBinding((LinearLayout) view, recyclerView, toolbar);
            }
        }
        // Reached when either lookup returns null. getResourceName turns the numeric ID into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentPointsHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so the parent still supplies the layout params. The view is
        // added below only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_points_history, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * With a null parent, attachToParent is false, so addView is never reached.
     */
    public static FragmentPointsHistoryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
