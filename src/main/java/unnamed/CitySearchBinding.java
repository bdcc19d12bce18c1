/*
 * Binds the views of the fragment_city_search layout to typed fields. inflate builds the layout
 * and passes its root to bind, which looks up each required child by ID and returns a binding
 * holding them; getRoot returns the root LinearLayout. The lookups run in a fixed order and stop
 * at the first missing view. Callers therefore get either a binding whose seven fields are all
 * non-null, or a NullPointerException naming the missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.welsaza.android.R;

public final class CitySearchBinding implements ViewBinding {
    public final ImageButton clearButton;
    public final RecyclerView recycler;
    public final NestedScrollView resultLayout;
    public final LinearLayout root;
    public final MaterialCardView searchContainer;
    public final EditText searchEditText;
    public final Toolbar toolbar;

    /**
     * Only stores the references and does no lookup or null check, so bind is the path that
     * ensures the views exist.
     */
    public CitySearchBinding(LinearLayout linearLayout, ImageButton imageButton, RecyclerView recyclerView, NestedScrollView nestedScrollView, MaterialCardView materialCardView, EditText editText, Toolbar toolbar) {
        this.root = linearLayout;
        this.clearButton = imageButton;
        this.recycler = recyclerView;
        this.resultLayout = nestedScrollView;
        this.searchContainer = materialCardView;
        this.searchEditText = editText;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup first records its ID in i, so when a lookup returns null, control falls through
     * to the throw with i still naming that view. For example, if recycler is missing, i equals
     * R.id.recycler and the clearButton found earlier is discarded. The final cast requires the
     * root view itself to be a LinearLayout.
     */
    public static CitySearchBinding bind(View view) {
        int i = R.id.clearButton;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.clearButton);
        if (imageButton != null) {
            i = R.id.recycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
            if (recyclerView != null) {
                i = R.id.resultLayout;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.resultLayout);
                if (nestedScrollView != null) {
                    i = R.id.searchContainer;
                    MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.searchContainer);
                    if (materialCardView != null) {
                        i = R.id.searchEditText;
                        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.searchEditText);
                        if (editText != null) {
                            i = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                return new CitySearchBinding((LinearLayout) view, imageButton, recyclerView, nestedScrollView, materialCardView, editText, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing ID into its resource name for the message; when the name is empty, the
        // ternary keeps only the bare prefix.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(resourceName.length() != 0 ? "Missing required view with ID: ".concat(resourceName) : new String("Missing required view with ID: "));
    }

    public static CitySearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, so bind sees the layout's own root. It is added to the
        // parent below only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_city_search, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null.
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
     * Inflates with no parent and no attachment, so the caller must add getRoot to a view
     * hierarchy itself.
     */
    public static CitySearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
