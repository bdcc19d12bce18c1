package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.welsaza.android.R;
import com.welsaza.android.model.business.ProviderReviews;
import com.welsaza.android.util.AppViewBinding;
import com.welsaza.android.util.ViewBindingUtilsKt$viewBinding$3;

public final class ItemReviewViewHolder extends BaseViewHolder {
    /**
     * Property descriptor passed to binding.getValue; index 0 is the binding property.
     */
    public static final xb5[] BINDING_PROPERTIES;
    public final AppViewBinding<ItemReviewBinding> binding;

    static {
        b98 property = new b98(ItemReviewViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemReviewBinding;", 0);
        BINDING_PROPERTIES = new xb5[]{tl8.a.g(property)};
    }

    public ItemReviewViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_review);
        this.binding = new AppViewBinding<>(new ViewBindingUtilsKt$viewBinding$3(this), ItemReviewBinding.class);
    }

    public final ItemReviewBinding getBinding() {
        // The binding is looked up through the delegate on every call.
        return (ItemReviewBinding) this.binding.getValue(this, BINDING_PROPERTIES[0]);
    }

    @Override
    public final void bindItem(Object item) {
        ProviderReviews.Review review = (ProviderReviews.Review) item;
        review.getClass();
        getBinding().authorText.setText(review.getAuthorName());
        getBinding().ratingBar.setRating(review.getRating());
        getBinding().timeText.setText(review.getRelativeTimeDescription());
        String text = review.getText();
        View materialTextView = null;
        // Review text is shown only when it is non-null and ht9.G0 returns false. Otherwise the
        // view is set to GONE (8). Both paths set visibility, so rebinding never leaves the
        // previous item's state behind.
        if (text != null && !ht9.G0(text)) {
            getBinding().reviewText.setText(review.getText());
            materialTextView = getBinding().reviewText;
            materialTextView.getClass();
            materialTextView.setVisibility(0);
        }
        else {
            materialTextView = getBinding().reviewText;
            materialTextView.getClass();
            materialTextView.setVisibility(8);
        }
    }
}
