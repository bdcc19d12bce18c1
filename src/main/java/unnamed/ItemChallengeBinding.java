/*
 * Typed view references for the item_challenge layout: address, points and title texts, an icon
 * and a take-challenge button under a ConstraintLayout root. bind searches the given view for each
 * child in a fixed order and throws on the first one missing. The inflate overloads inflate the
 * layout detached, can add it to a parent, and then bind the result.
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
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class ItemChallengeBinding implements ViewBinding {
    public final TextView addressText;
    public final ImageView iconImage;
    public final TextView pointsText;
    public final ConstraintLayout root;
    public final MaterialButton takeChallengeButton;
    public final TextView titleText;

    public ItemChallengeBinding(ConstraintLayout root, TextView addressText, ImageView iconImage, TextView pointsText, MaterialButton takeChallengeButton, TextView titleText) {
        this.root = root;
        this.addressText = addressText;
        this.iconImage = iconImage;
        this.pointsText = pointsText;
        this.takeChallengeButton = takeChallengeButton;
        this.titleText = titleText;
    }

    public static ItemChallengeBinding bind(View view) {
        // id holds the view being looked up, so the NullPointerException names the first missing
        // view in the order address, icon, points, button, title.
        int id = R.id.addressText;
        TextView address = (TextView) ViewBindings.findChildViewById(view, R.id.addressText);
        if (address != null) {
            id = R.id.iconImage;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.iconImage);
            if (icon != null) {
                id = R.id.pointsText;
                TextView points = (TextView) ViewBindings.findChildViewById(view, R.id.pointsText);
                if (points != null) {
                    id = R.id.takeChallengeButton;
                    MaterialButton challengeButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.takeChallengeButton);
                    if (challengeButton != null) {
                        id = R.id.titleText;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                        if (title != null) {
                            // The root itself must be a ConstraintLayout; any other view type
                            // fails here with ClassCastException even when all five children are
                            // found.
                            return new ItemChallengeBinding((ConstraintLayout) view, address, icon, points, challengeButton, title);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemChallengeBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ItemChallengeBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets layout parameters that suit it; attaching happens
        // in the addView below, and only when attachToParent is true.
        View inflated = layoutInflater.inflate(R.layout.item_challenge, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }
}
