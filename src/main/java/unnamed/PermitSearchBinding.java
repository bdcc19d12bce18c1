/*
 * View binding for the permit search screen: it holds typed references to the clear button, result
 * list, search card, text field and toolbar of fragment_permit_search. Both inflate methods finish
 * in bind, which looks up each child by ID and throws if one is absent. A binding built there
 * therefore has every field non-null. The root must be a LinearLayout, because bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.welsaza.android.R;

public final class PermitSearchBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageButton clearButton;

    public final RecyclerView recycler;

    public final MaterialCardView searchContainer;

    public final EditText searchEditText;

    public final Toolbar toolbar;

    public PermitSearchBinding(LinearLayout rootView, ImageButton clearButton,
            RecyclerView recycler, MaterialCardView searchContainer,
            EditText searchEditText, Toolbar toolbar) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.recycler = recycler;
        this.searchContainer = searchContainer;
        this.searchEditText = searchEditText;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PermitSearchBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout parameters are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    public static PermitSearchBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so bind receives the layout root rather than the parent.
        // Attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_permit_search, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PermitSearchBinding bind(View rootView) {
        // Any missing view breaks out of the block so its resource name can be reported.
        int id;
        missingId: {
            // id always holds the ID being looked up, so after a break it names the first missing
            // view. If recycler is absent, clearButton was found and R.id.recycler is reported.
            id = R.id.clearButton;
            ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.searchContainer;
            MaterialCardView searchContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.searchEditText;
            EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new PermitSearchBinding((LinearLayout) rootView, clearButton, recycler,
                    searchContainer, searchEditText, toolbar);
        }
        // Converts the numeric ID to its full resource name for the message. The failure surfaces
        // as a NullPointerException, not a null return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
