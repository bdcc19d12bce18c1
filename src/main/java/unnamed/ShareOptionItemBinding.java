/*
 * Holds typed references to the image and name views of a share-option row layout. The inflate
 * overloads inflate that layout and pass it to bind. bind requires both children and the root, and
 * returns a binding whose getRoot is the row's LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class ShareOptionItemBinding implements ViewBinding {
    public final ImageView optionImage;
    public final TextView optionName;
    public final LinearLayout root;

    public ShareOptionItemBinding(LinearLayout root, ImageView optionImage, TextView optionName) {
        this.root = root;
        this.optionImage = optionImage;
        this.optionName = optionName;
    }

    /**
     * Both children are required. If either is absent, it is named by resource name in the
     * exception thrown.
     */
    public static ShareOptionItemBinding bind(View rootView) {
        int id = R.id.optionImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.optionName;
        TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The bound view must itself be a LinearLayout, or this cast throws ClassCastException
        // after both children were found.
        return new ShareOptionItemBinding((LinearLayout) rootView, image, name);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ShareOptionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShareOptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The view returned is the row root, which bind
        // expects, and it is added by hand below when attachToParent is true.
        View root = inflater.inflate(R.layout.item_share_option, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
