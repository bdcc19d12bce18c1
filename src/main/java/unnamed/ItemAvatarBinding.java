/*
 * Holds typed references to the avatar item's image, points text, label text and check image under
 * a ConstraintLayout root. bind looks up each child in turn and throws, naming the first missing
 * id. inflate creates the layout detached, adds it to the parent when asked, then binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class ItemAvatarBinding implements ViewBinding {
    /**
     * Cast from the view given to bind; a view that is not a ConstraintLayout makes bind throw
     * ClassCastException.
     */
    public final ConstraintLayout root;

    public final ImageView avatarImage;

    public final TextView avatarPointsText;

    public final TextView avatarText;

    public final ImageView checkImage;

    public ItemAvatarBinding(ConstraintLayout rootView, ImageView avatarImage,
                              TextView avatarPointsText, TextView avatarText, ImageView checkImage) {
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.avatarPointsText = avatarPointsText;
        this.avatarText = avatarText;
        this.checkImage = checkImage;
    }

    public static ItemAvatarBinding bind(View rootView) {

        // id is set before each lookup, so the message names the failing child. For example, if
        // avatarImage and avatarPointsText are found but avatarText is absent, id holds
        // R.id.avatarText when control reaches the throw.
        int id = R.id.avatarImage;
        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.avatarImage);
        if (avatarImage != null) {
            id = R.id.avatarPointsText;
            TextView avatarPointsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.avatarPointsText);
            if (avatarPointsText != null) {
                id = R.id.avatarText;
                TextView avatarText = (TextView) ViewBindings.findChildViewById(rootView, R.id.avatarText);
                if (avatarText != null) {
                    id = R.id.checkImage;
                    ImageView checkImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.checkImage);
                    if (checkImage != null) {
                        return new ItemAvatarBinding((ConstraintLayout) rootView, avatarImage, avatarPointsText, avatarText, checkImage);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ItemAvatarBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {

        // Passing false attaches nothing here; with a non-null parent the inflater still uses it
        // to build the root's layout params.
        View root = inflater.inflate(R.layout.item_avatar, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }

        return bind(root);
    }

    public static ItemAvatarBinding inflate(LayoutInflater inflater) {
        // Without a parent the root gets no layout params from one and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
