/*
 * Binds the widgets of the fragment_venue_search layout to typed final fields, so callers reach
 * each one without repeated lookups. Callers can use either inflate overload, which ends in bind,
 * or call bind on a view they already hold. bind looks up every required child by id and stops
 * with a NullPointerException naming the first id it cannot find. The result holds thirteen
 * references, the root LinearLayout among them, all fixed at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.welsaza.android.R;

public final class FragmentVenueSearchBinding implements ViewBinding {
    public final ImageButton clearButton;
    public final ImageView errorImage;
    public final LinearLayout errorLayout;
    public final TextView errorText;
    public final TextView hintText;
    public final RecyclerView recycler;
    public final NestedScrollView resultLayout;
    public final MaterialCardView searchContainer;
    public final EditText searchEditText;
    /**
     * This is the inflated layout's own root, and getRoot returns it. bind fills it by casting the
     * view passed in, not by an id lookup.
     */
    public final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final ImageView toolbarSearchIcon;
    public final LinearLayout toolbarSearchTextContainer;

    /**
     * The parameter order differs from the field order. The first LinearLayout is the root and the
     * second is the error layout, and the two toolbar search views come last. bind passes its
     * arguments in exactly this order, so reordering either side swaps widgets of the same type
     * with no error.
     */
    public FragmentVenueSearchBinding(LinearLayout linearLayout, ImageButton imageButton, ImageView imageView, LinearLayout linearLayout2, TextView textView, TextView textView2, RecyclerView recyclerView, NestedScrollView nestedScrollView, MaterialCardView materialCardView, EditText editText, Toolbar toolbar, ImageView toolbarSearchIcon, LinearLayout toolbarSearchTextContainer) {
        this.toolbarSearchIcon = toolbarSearchIcon;
        this.toolbarSearchTextContainer = toolbarSearchTextContainer;
        this.rootLayout = linearLayout;
        this.clearButton = imageButton;
        this.errorImage = imageView;
        this.errorLayout = linearLayout2;
        this.errorText = textView;
        this.hintText = textView2;
        this.recycler = recyclerView;
        this.resultLayout = nestedScrollView;
        this.searchContainer = materialCardView;
        this.searchEditText = editText;
        this.toolbar = toolbar;
    }

    /**
     * Before each lookup, i is set to the id about to be searched. When a lookup returns null, the
     * nested ifs fall through to the single throw at the end, which reports i. Example: if
     * clearButton and errorImage are found but errorLayout is not, i holds R.id.errorLayout and
     * the message names that resource.
     */
    public static FragmentVenueSearchBinding bind(View view) {
        int i = R.id.clearButton;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.clearButton);
        if (imageButton != null) {
            i = R.id.errorImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.errorImage);
            if (imageView != null) {
                i = R.id.errorLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.errorLayout);
                if (linearLayout != null) {
                    i = R.id.errorText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.errorText);
                    if (textView != null) {
                        i = R.id.hintText;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.hintText);
                        if (textView2 != null) {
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
                                                // These two lookups do not update i and throw their
                                                // own exception on the spot, so the final throw
                                                // never names them.
                                                ImageView toolbarSearchIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.toolbarSearchIcon);
                                                if (toolbarSearchIcon == null) {
                                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbarSearchIcon)));
                                                }
                                                LinearLayout toolbarSearchTextContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.toolbarSearchTextContainer);
                                                if (toolbarSearchTextContainer == null) {
                                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbarSearchTextContainer)));
                                                }
                                                // The root is cast to LinearLayout, so a view of
                                                // another class ends in a ClassCastException even
                                                // after every child was found.
                                                return new FragmentVenueSearchBinding((LinearLayout) view, imageButton, imageView, linearLayout, textView, textView2, recyclerView, nestedScrollView, materialCardView, editText, toolbar, toolbarSearchIcon, toolbarSearchTextContainer);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup from clearButton through toolbar returned null.
        // getResourceName turns the id held in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * It inflates with no parent, so the root gets no layout params from a container and is
     * attached nowhere.
     */
    public static FragmentVenueSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * When attachToParent is true, viewGroup must not be null, since addView is called on it.
     */
    public static FragmentVenueSearchBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated with attach set to false and added by hand afterwards. That way
        // inflate returns the layout's own root rather than the parent, and bind receives the root
        // LinearLayout. A parent, when given, still supplies the layout params.
        View inflate = inflater.inflate(R.layout.fragment_venue_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
