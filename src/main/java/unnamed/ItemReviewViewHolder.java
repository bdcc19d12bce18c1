/*
 * Binds a ProviderReviews.Review to the item_review layout, filling the author, rating and
 * relative time and showing the review text only when it has content. The view binding comes from
 * an AppViewBinding delegate, which is read through getBinding with the static property reference.
 * Each bindItem call sets every field again, so a recycled holder shows only the new review.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.welsaza.android.R;
import com.welsaza.android.model.business.ProviderReviews;
import com.welsaza.android.util.AppViewBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class ItemReviewViewHolder extends BaseViewHolder {
    /**
     * Holds a single entry at index 0, which describes the binding property that getBinding passes
     * to the delegate.
     */
    public static final KProperty[] BINDING_PROPERTIES;
    public final AppViewBinding<ReviewItemBinding> binding;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(ItemReviewViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemReviewBinding;", 0);
        BINDING_PROPERTIES = new KProperty[]{Reflection.property1(property)};
    }

    public ItemReviewViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_review);
        // The delegate gets a supplier of itemView and the binding class, not a view instance that
        // has already been inflated.
        this.binding = new AppViewBinding<>(() -> this.itemView, ReviewItemBinding.class);
    }

    public final ReviewItemBinding getBinding() {
        return this.binding.getValue(this, BINDING_PROPERTIES[0]);
    }

    @Override
    public final void bindItem(Object item) {
        // An item of any other type fails here with ClassCastException.
        ProviderReviews.Review review = (ProviderReviews.Review) item;
        // A null item throws NullPointerException here, before any view changes.
        review.getClass();
        getBinding().authorText.setText(review.getAuthorName());
        getBinding().ratingBar.setRating(review.getRating());
        getBinding().timeText.setText(review.getRelativeTimeDescription());
        // A null or blank text, for example "   ", takes the GONE branch.
        String text = review.getText();
        View materialTextView = null;
        // Review text is shown only when it is non-null and not blank. Otherwise the
        // view is set to GONE. Both paths set visibility, so rebinding never leaves the
        // previous item's state behind.
        if (text != null && !StringsKt.isBlank(text)) {
            getBinding().reviewText.setText(review.getText());
            materialTextView = getBinding().reviewText;
            materialTextView.getClass();
            materialTextView.setVisibility(View.VISIBLE);
        }
        else {
            materialTextView = getBinding().reviewText;
            materialTextView.getClass();
            materialTextView.setVisibility(View.GONE);
        }
    }
}
