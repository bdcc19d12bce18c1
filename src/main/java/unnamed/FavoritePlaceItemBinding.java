/*
 * View binding for the favorite-place preference row layout. inflate always inflates without
 * attaching and adds the view to the parent itself when asked, then hands the new view to bind.
 * bind looks up the seven required children one after another by id and builds the binding only if
 * all of them exist. Otherwise it throws NullPointerException naming the resource of the first
 * missing child. getRoot returns the inflated layout itself, cast to ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class FavoritePlaceItemBinding implements ViewBinding {
    /**
     * This is the inflated layout's top view, not the parent passed to inflate.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatImageButton editButton;

    public final AppCompatImageView iconImage;

    public final AppCompatCheckBox muteCheckBox;

    public final AppCompatCheckBox openSpotAlertCheckBox;

    public final LinearLayout openSpotAlertTextLayout;

    public final TextView summaryText;

    public final TextView titleText;

    public FavoritePlaceItemBinding(ConstraintLayout rootLayout, AppCompatImageButton editButton,
            AppCompatImageView iconImage, AppCompatCheckBox muteCheckBox,
            AppCompatCheckBox openSpotAlertCheckBox, LinearLayout openSpotAlertTextLayout,
            TextView summaryText, TextView titleText) {
        this.rootLayout = rootLayout;
        this.editButton = editButton;
        this.iconImage = iconImage;
        this.muteCheckBox = muteCheckBox;
        this.openSpotAlertCheckBox = openSpotAlertCheckBox;
        this.openSpotAlertTextLayout = openSpotAlertTextLayout;
        this.summaryText = summaryText;
        this.titleText = titleText;
    }

    @NonNull
    public static FavoritePlaceItemBinding inflate(LayoutInflater inflater) {
        // The one-argument form inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoritePlaceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to inflate is always false, so the returned view is the row
        // itself. If true were passed here, inflate would return the parent instead, and bind
        // would search the wrong view.
        View v = inflater.inflate(R.layout.preference_favorite_place, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(v);
        }
        return bind(v);
    }

    @NonNull
    public static FavoritePlaceItemBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a failed lookup it names the
        // missing view. For example, if editButton is found but iconImage is not, id is left at
        // R.id.iconImage. Lookup order decides which missing view is reported.
        int id = R.id.editButton;
        AppCompatImageButton editButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (editButton != null) {
            id = R.id.iconImage;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.muteCheckBox;
                AppCompatCheckBox muteCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
                if (muteCheckBox != null) {
                    id = R.id.openSpotAlertCheckBox;
                    AppCompatCheckBox openSpotAlertCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
                    if (openSpotAlertCheckBox != null) {
                        id = R.id.openSpotAlertTextLayout;
                        LinearLayout openSpotAlertTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (openSpotAlertTextLayout != null) {
                            id = R.id.summaryText;
                            TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (summaryText != null) {
                                id = R.id.titleText;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    // rootView must itself be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    return new FavoritePlaceItemBinding((ConstraintLayout) rootView,
                                            editButton, iconImage, muteCheckBox,
                                            openSpotAlertCheckBox, openSpotAlertTextLayout,
                                            summaryText, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing. The message names that view's resource.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
