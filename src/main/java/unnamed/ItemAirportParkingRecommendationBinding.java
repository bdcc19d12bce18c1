/*
 * Binds the views of a parking recommendation row to typed fields, from a booking button and text
 * fields to two barriers, an image and a picture list. bind resolves each child under the given
 * root and requires that root to be a ConstraintLayout. inflate creates the row, attaches it when
 * asked, and hands it to bind. A missing child stops binding with an exception naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class ItemAirportParkingRecommendationBinding implements ViewBinding {
    public final MaterialButton bookButton;
    public final TextView distanceText;
    public final TextView durationText;
    /**
     * Layout helpers from ConstraintLayout; they position sibling views and draw nothing
     * themselves.
     */
    public final Barrier middleBottomBarrier;
    public final Barrier middleTopBarrier;
    public final TextView nameText;
    public final TextView onSitePriceText;
    /**
     * List of pictures; no adapter or layout manager is set on it here.
     */
    public final RecyclerView picturesRecycler;
    public final TextView priceText;
    public final TextView reasonText;
    /**
     * Root of the row, the same view bind was given.
     */
    public final ConstraintLayout rootView;
    public final ImageFilterView shuttleImage;
    public final TextView shuttleText;

    public ItemAirportParkingRecommendationBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, TextView textView, TextView textView2, Barrier barrier, Barrier barrier2, TextView textView3, TextView textView4, RecyclerView recyclerView, TextView textView5, TextView textView6, ImageFilterView imageFilterView, TextView textView7) {
        this.rootView = constraintLayout;
        this.bookButton = materialButton;
        this.distanceText = textView;
        this.durationText = textView2;
        this.middleBottomBarrier = barrier;
        this.middleTopBarrier = barrier2;
        this.nameText = textView3;
        this.onSitePriceText = textView4;
        this.picturesRecycler = recyclerView;
        this.priceText = textView5;
        this.reasonText = textView6;
        this.shuttleImage = imageFilterView;
        this.shuttleText = textView7;
    }

    public static ItemAirportParkingRecommendationBinding bind(View view) {
        // i is updated before each lookup, so the throw below reports the first ID not found,
        // checked in order from bookButton to shuttleText.
        int i = R.id.bookButton;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.bookButton);
        if (materialButton != null) {
            i = R.id.distanceText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.distanceText);
            if (textView != null) {
                i = R.id.durationText;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.durationText);
                if (textView2 != null) {
                    i = R.id.middleBottomBarrier;
                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.middleBottomBarrier);
                    if (barrier != null) {
                        i = R.id.middleTopBarrier;
                        Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, R.id.middleTopBarrier);
                        if (barrier2 != null) {
                            i = R.id.nameText;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.nameText);
                            if (textView3 != null) {
                                i = R.id.onSitePriceText;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.onSitePriceText);
                                if (textView4 != null) {
                                    i = R.id.picturesRecycler;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.picturesRecycler);
                                    if (recyclerView != null) {
                                        i = R.id.priceText;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.priceText);
                                        if (textView5 != null) {
                                            i = R.id.reasonText;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.reasonText);
                                            if (textView6 != null) {
                                                i = R.id.shuttleImage;
                                                ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(view, R.id.shuttleImage);
                                                if (imageFilterView != null) {
                                                    i = R.id.shuttleText;
                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.shuttleText);
                                                    if (textView7 != null) {
                                                        // Casting view to ConstraintLayout throws
                                                        // ClassCastException if bind gets a root of another
                                                        // type, even when all children exist.
                                                        return new ItemAirportParkingRecommendationBinding((ConstraintLayout) view, materialButton, textView, textView2, barrier, barrier2, textView3, textView4, recyclerView, textView5, textView6, imageFilterView, textView7);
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
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemAirportParkingRecommendationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so parent only supplies layout params; the view is added by
        // hand below when attachToParent is set.
        View inflate = inflater.inflate(R.layout.item_airport_parking_recommendation, parent, false);
        if (attachToParent) {
            // Needs a non-null parent: with attachToParent true and parent null this throws
            // NullPointerException.
            parent.addView(inflate);
        }
        // bind runs on the new row, not on parent, so rootView is the row itself.
        return bind(inflate);
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent LayoutInflater cannot build layout params for the root from its layout_
     * attributes, and the row comes back unattached.
     */
    public static ItemAirportParkingRecommendationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
