/*
 * Shows an error row in a list, with a message and a retry button. The constructor inflates
 * item_generic_error and picks the page loader from the runtime type of the adapter it was given.
 * showError then fills in the message text. The view binding comes from AppViewBinding over
 * itemView, with the PROPERTIES entry as its property key on every lookup.
 */
package unnamed;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaza.android.R;
import com.welsaza.android.model.ws.ErrorResponse;
import com.welsaza.android.util.AppViewBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import com.welsaza.android.util.PointsHistoryUtils;

public final class GenericErrorViewHolder extends InflatedViewHolder {
    public static final KProperty[] PROPERTIES = {Reflection.property1(new PropertyReference1Impl(GenericErrorViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemGenericErrorBinding;", 0))};
    public final AppViewBinding binding = new AppViewBinding(() -> this.itemView, ItemGenericErrorBinding.class);

    /**
     * The retry button is wired once here, to the adapter that created this holder: it loads the
     * page of that adapter's list again.
     */
    public GenericErrorViewHolder(final RecyclerAdapterBase adapter, ViewGroup parent) {
        super(parent, R.layout.item_generic_error);
        ((ItemGenericErrorBinding) this.binding.getValue(this, PROPERTIES[0])).retryButton.setOnClickListener(view -> {
            if (adapter instanceof PointsHistoryAdapter) {
                PointsHistoryUtils.INSTANCE.loadNextHistoryPage(((PointsHistoryAdapter) adapter).fragment);
            } else if (adapter instanceof PendingPointsAdapter) {
                PointsHistoryUtils.INSTANCE.loadNextPendingPage(((PendingPointsAdapter) adapter).fragment);
            } else if (adapter instanceof ChallengesHistoryAdapter) {
                PointsHistoryUtils.INSTANCE.loadNextChallengesHistoryPage(((ChallengesHistoryAdapter) adapter).fragment);
            }
        });
    }

    public final void showError(ErrorResponse error) {
        String string;
        TextView textView = ((ItemGenericErrorBinding) this.binding.getValue(this, PROPERTIES[0])).errorText;
        // A null error and an error whose title is null both fall back to the resource message;
        // any other title is shown as given, even an empty one.
        if (error == null || (string = error.getTitle()) == null) {
            Resources resources = this.itemView.getResources();
            resources.getClass();
            string = resources.getString(R.string.earn_spotcoins_history_load_error);
            string.getClass();
        }
        textView.setText(string);
    }
}
