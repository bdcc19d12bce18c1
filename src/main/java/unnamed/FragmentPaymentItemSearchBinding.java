/*
 * View binding for the payment item search fragment layout: inflate builds the view hierarchy,
 * optionally attaches it, and passes it to bind. bind finds each required child by ID and packs
 * them into final fields. A missing child makes bind throw rather than return a partial binding.
 * getRoot exposes the root LinearLayout, the same view inflate produced.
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

public final class FragmentPaymentItemSearchBinding implements ViewBinding {

    /**
     * The inflated root; bind casts the view it gets to LinearLayout, so a root of any other type
     * throws ClassCastException.
     */
    public final LinearLayout rootView;

    public final ImageButton clearButton;

    public final LinearLayout container;

    public final ImageView errorImage;

    public final LinearLayout errorLayout;

    public final TextView errorText;

    public final TextView hintText;

    public final RecyclerView recycler;

    public final NestedScrollView resultLayout;

    public final MaterialCardView searchContainer;

    public final EditText searchEditText;

    public final Toolbar toolbar;

    /**
     * Arguments are positional and follow field order; the second LinearLayout goes to container
     * and the third to errorLayout.
     */
    public FragmentPaymentItemSearchBinding(LinearLayout linearLayout, ImageButton imageButton, LinearLayout linearLayout2, ImageView imageView, LinearLayout linearLayout3, TextView textView, TextView textView2, RecyclerView recyclerView, NestedScrollView nestedScrollView, MaterialCardView materialCardView, EditText editText, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.clearButton = imageButton;
        this.container = linearLayout2;
        this.errorImage = imageView;
        this.errorLayout = linearLayout3;
        this.errorText = textView;
        this.hintText = textView2;
        this.recycler = recyclerView;
        this.resultLayout = nestedScrollView;
        this.searchContainer = materialCardView;
        this.searchEditText = editText;
        this.toolbar = toolbar;
    }

    /**
     * Looks up each required child in a fixed order. The first missing view stops the chain; it is
     * named in the exception thrown.
     */
    public static FragmentPaymentItemSearchBinding bind(View view) {
        // i always holds the ID of the view being looked up, so when a lookup returns null the
        // exception names that view. Example: if clearButton and errorImage are found but
        // errorLayout is not, i is R.id.errorLayout and the message ends with that ID's resource
        // name.
        int i = R.id.clearButton;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.clearButton);
        if (imageButton != null) {
            // The cast runs only after clearButton is found, so a missing clearButton is reported
            // before a wrong root type.
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.errorImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.errorImage);
            if (imageView != null) {
                i = R.id.errorLayout;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.errorLayout);
                if (linearLayout2 != null) {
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
                                                return new FragmentPaymentItemSearchBinding(linearLayout, imageButton, linearLayout, imageView, linearLayout2, textView, textView2, recyclerView, nestedScrollView, materialCardView, editText, toolbar);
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
        // getResourceName yields the full package:type/entry name for i; every missing view is
        // reported as a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentPaymentItemSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so that layout params still come from viewGroup. Attaching
        // happens separately, only when attachToParent is true; a null viewGroup with
        // attachToParent true would throw.
        View inflate = layoutInflater.inflate(R.layout.fragment_payment_item_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding runs after any attach, so a missing child still throws after the view has
        // already been added to viewGroup.
        return bind(inflate);
    }

    /**
     * Narrowed to LinearLayout, so callers get the concrete root type without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root gets no layout params from a parent, and nothing is attached.
     */
    public static FragmentPaymentItemSearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
