/*
 * Binds the item_booking_search_result layout to typed view references for a search-result row.
 * inflate builds the view tree and passes it to bind, which looks up each required child by ID and
 * fails if any is absent. The result holds the root ConstraintLayout and seven child views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class BookingSearchResultBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView addressText;
    public final MaterialButton bookButton;
    public final ImageView bookImage;
    public final RecyclerView picturesRecycler;
    public final TextView priceText;
    public final TextView reasonText;
    public final TextView subtitleText;

    public BookingSearchResultBinding(ConstraintLayout root, TextView addressText, MaterialButton bookButton, ImageView bookImage, RecyclerView picturesRecycler, TextView priceText, TextView reasonText, TextView subtitleText) {
        this.root = root;
        this.addressText = addressText;
        this.bookButton = bookButton;
        this.bookImage = bookImage;
        this.picturesRecycler = picturesRecycler;
        this.priceText = priceText;
        this.reasonText = reasonText;
        this.subtitleText = subtitleText;
    }

    /**
     * Looks up the seven children in a fixed order and stops at the first missing one. id always
     * holds the ID of the view being searched, so the error can name it.
     */
    public static BookingSearchResultBinding bind(View view) {
        int id = R.id.addressText;
        TextView addressText = (TextView)ViewBindings.findChildViewById(view, R.id.addressText);
        if (addressText != null) {
            id = R.id.bookButton;
            MaterialButton bookButton = (MaterialButton)ViewBindings.findChildViewById(view, R.id.bookButton);
            if (bookButton != null) {
                id = R.id.bookImage;
                ImageView bookImage = (ImageView)ViewBindings.findChildViewById(view, R.id.bookImage);
                if (bookImage != null) {
                    id = R.id.picturesRecycler;
                    RecyclerView picturesRecycler = (RecyclerView)ViewBindings.findChildViewById(view, R.id.picturesRecycler);
                    if (picturesRecycler != null) {
                        id = R.id.priceText;
                        TextView priceText = (TextView)ViewBindings.findChildViewById(view, R.id.priceText);
                        if (priceText != null) {
                            id = R.id.reasonText;
                            TextView reasonText = (TextView)ViewBindings.findChildViewById(view, R.id.reasonText);
                            if (reasonText != null) {
                                id = R.id.subtitleText;
                                TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, R.id.subtitleText);
                                if (subtitleText != null) {
                                    // The root is cast to ConstraintLayout, so bind must be given
                                    // the layout's root view or a ClassCastException follows.
                                    return new BookingSearchResultBinding((ConstraintLayout)view, addressText, bookButton, bookImage, picturesRecycler, priceText, reasonText, subtitleText);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if priceText is missing, id is
        // R.id.priceText and the message carries that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static BookingSearchResultBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static BookingSearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the view can take the parent's layout params
        // without being added; adding is done separately below.
        View view = inflater.inflate(R.layout.item_booking_search_result, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise addView throws.
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
