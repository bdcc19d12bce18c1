/*
 * Typed view binding for the view_suspension layout, holding the root view and references to nine
 * child views. inflate merges the layout into a required parent and then binds that parent, so the
 * parent becomes the root. bind looks each child up by id and throws NullPointerException naming
 * the resource of the first required view it cannot find, so a binding is built only when all nine
 * are present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class SuspensionBinding implements ViewBinding {
    public final TextView datesText;
    public final ImageView logo;
    public final TextView logo2Text;
    public final TextView logoText;
    /**
     * The view passed to bind; after inflate this is the caller's parent group, not a view created
     * here.
     */
    public final View root;
    public final RecyclerView recycler;
    public final TextView titleText;
    public final MaterialButton actionButton;
    public final TextView knowMoreText;
    public final Toolbar toolbar;

    /**
     * Stores references without any lookup or null check, so the guarantee that every view is
     * present comes only from going through bind.
     */
    public SuspensionBinding(View root, TextView datesText, ImageView logo, TextView logo2Text
    , TextView logoText, RecyclerView recycler, TextView titleText, MaterialButton actionButton, TextView knowMoreText, Toolbar toolbar) {
        super();
        this.actionButton = actionButton;
        this.knowMoreText = knowMoreText;
        this.toolbar = toolbar;
        this.root = root;
        this.datesText = datesText;
        this.logo = logo;
        this.logo2Text = logo2Text;
        this.logoText = logoText;
        this.recycler = recycler;
        this.titleText = titleText;
    }
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Children are looked up in field order, and id always holds the lookup in progress. The
     * exception therefore names the first missing view.
     */
    public static final SuspensionBinding bind(View view) {
        int id = R.id.datesText;
        TextView datesText = (TextView)ViewBindings.findChildViewById(view, R.id.datesText);
        if(datesText!=null) {
            id = R.id.logo;
            ImageView logo = (ImageView)ViewBindings.findChildViewById(view, R.id.logo);
            if(logo!=null) {
                id = R.id.logo2Text;
                TextView logo2Text = (TextView)ViewBindings.findChildViewById(view, R.id.logo2Text);
                if(logo2Text!=null) {
                    id = R.id.logoText;
                    TextView logoText = (TextView)ViewBindings.findChildViewById(view, R.id.logoText);
                    if(logoText!=null) {
                        id = R.id.recycler;
                        RecyclerView recycler = (RecyclerView)ViewBindings.findChildViewById(view, R.id.recycler);
                        if(recycler!=null) {
                            id = R.id.titleText;
                            TextView titleText = (TextView)ViewBindings.findChildViewById(view, R.id.titleText);
                            if(titleText!=null) {
                                // The last three views each have their own throw naming their own
                                // id, so id is never updated past titleText.
                                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.actionButton);
                                if (actionButton == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.actionButton)));
                                }
                                TextView knowMoreText = (TextView) ViewBindings.findChildViewById(view, R.id.knowMoreText);
                                if (knowMoreText == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.knowMoreText)));
                                }
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbar == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar)));
                                }
                                return new SuspensionBinding(view, datesText, logo, logo2Text, logoText, recycler, titleText, actionButton, knowMoreText, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached when one of the first six lookups fails: if logo2Text is missing, id was set to
        // R.id.logo2Text just before that lookup, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static final SuspensionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Without a parent there is nothing to attach to, so this throws.
        if(parent!=null) {
            // With a non-null parent, inflate attaches the layout's views to the parent; the
            // returned view is not used.
            inflater.inflate(R.layout.view_suspension, parent);
            // Binding the parent means getRoot returns the caller's group, and every id is
            // searched for under it.
            return bind((View)parent);
        }
        else {
            throw new NullPointerException("parent");
        }
    }
}
