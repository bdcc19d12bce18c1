/*
 * View binding for the popup_message layout. It inflates the layout or takes an existing root,
 * looks up four required children by id, and exposes them with the root FrameLayout. bind throws
 * if any child is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.welsaza.android.R;

public final class PopupMessageBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView avatarImage;
    public final MaterialCardView cardView;
    public final TextView messageText;
    public final TextView titleText;

    public PopupMessageBinding(FrameLayout rootView, ImageView avatarImage, MaterialCardView cardView, TextView messageText, TextView titleText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.cardView = cardView;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PopupMessageBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    public static PopupMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added by hand only when requested;
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.popup_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupMessageBinding bind(View rootView) {
        String missingId;
        // Lookups run in a fixed order and stop at the first absent view; id is updated before
        // each lookup so the error can name that view.
        int id = R.id.avatarImage;
        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = R.id.cardView;
            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {
                id = R.id.messageText;
                TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    id = R.id.titleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        // The root must be a FrameLayout, or this cast throws ClassCastException.
                        return new PopupMessageBinding((FrameLayout) rootView, avatarImage, cardView, messageText, titleText);
                    }
                }
            }
        }
        // id still holds the last lookup, which is the missing one.
        missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, such as "pkg:id/cardView", from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
