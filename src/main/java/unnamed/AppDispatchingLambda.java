/*
 * Implements Kotlin one-argument callbacks for the payment, booking, preference and geofence
 * screens, with both captured values fixed at construction. Case 0 shows a loading state on the
 * save menu item, case 1 finishes adding a card, case 6 explains a free upgrade in a dialog, and
 * case 9 turns a view click into a preference click. The last two pass geofence results to
 * GeofenceUtils. Because default is a catch-all, any caseIndex other than 0, 1, 6, 9 and 24 runs
 * the Bluetooth device branch instead of failing. Every path returns Unit.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import com.welsaza.android.R;
import com.welsaza.android.model.business.GarageDeal;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.model.ws.CreditCardsResponse;
import com.welsaza.android.model.ws.QueryStateKt;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.AddPaymentMethodFragment;
import com.welsaza.android.ui.BookingPaymentFragment;
import com.welsaza.android.ui.EditRulesFragment;
import com.welsaza.android.ui.component.ButtonPreference;
import com.welsaza.android.util.FormatUtils;
import com.welsaza.android.util.GeofenceUtils;
import com.welsaza.android.util.SpotInfoUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * caseIndex selects which lambda body runs, using the two captured values.
 */
public final class AppDispatchingLambda implements Function1 {
    public final int caseIndex;
    public final Object captured1;
    public final Object captured2;

    public AppDispatchingLambda(int caseIndex, Object captured1, Object captured2) {
        this.caseIndex = caseIndex;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object input) {
        int caseIndex = this.caseIndex;
        View view = null;
        switch(caseIndex) {
            case 0: {
                AddPaymentMethodFragment fragment = (AddPaymentMethodFragment)this.captured1;
                View container = (View)this.captured2;
                // Unboxing a null input throws NullPointerException.
                boolean loading = (Boolean)input;
                MenuItem item = fragment.getBinding().toolbar.getMenu().findItem(R.id.saveItem);
                // While loading, the save item is disabled and shows the inflated spinner. When
                // loading ends, view stays null, which clears the action view and re-enables the
                // item.
                item.setEnabled(!loading);
                if(loading) {
                    // The container is passed only for layout params; attachToRoot is false so the
                    // spinner is not added to it.
                    view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.menu_item_loading, ((ViewGroup)container), false);
                }
                item.setActionView(view);
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.fragment.app.Fragment fragment = (AddPaymentMethodFragment)this.captured1;
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity)this.captured2;
                CreditCardsResponse response = (CreditCardsResponse)input;
                // Only a non-null response is required; its content is not read here.
                response.getClass();
                // requireContext throws on a detached fragment, so the toast and pop run only
                // while it is still added.
                if(fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), R.string.add_payment_method_success, Toast.LENGTH_SHORT).show();
                    androidx.fragment.app.Fragment parentFragment = fragment.getParentFragment();
                    androidx.fragment.app.FragmentManager childFragmentManager;
                    // The parent fragment's child manager is used when there is a parent,
                    // otherwise the activity's manager.
                    if(parentFragment == null || (childFragmentManager = parentFragment.getChildFragmentManager()) == null) {
                        childFragmentManager = activity.getSupportFragmentManager();
                    }
                    // popBackStack only enqueues the pop; it runs when the manager next executes
                    // pending transactions.
                    childFragmentManager.popBackStack();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                BookingPaymentFragment fragment = (BookingPaymentFragment)this.captured1;
                GarageDeal deal = (GarageDeal)this.captured2;
                View anchor = (View)input;
                anchor.getClass();
                // Both requireContext calls throw IllegalStateException if the fragment is
                // detached when the anchor is clicked.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                FormatUtils utils = FormatUtils.INSTANCE;
                Context context = fragment.requireContext();
                context.getClass();
                // The dialog compares the requested end time with the deal's end time.
                String requestedEnd = utils.dateTime(context, fragment.getEndTime());
                Context endContext = fragment.requireContext();
                endContext.getClass();
                Calendar endTime = deal.getEndTime();
                endTime.getClass();
                // The hint string gets two formatted arguments: the requested end time first and
                // the deal's end time second.
                String string = fragment.getString(R.string.payment_dialog_hint_free_upgrade, requestedEnd, utils.dateTime(endContext, endTime));
                builder.setMessage(string);
                // With a null listener, the button only dismisses the dialog.
                builder.setPositiveButton(R.string.action_got_it, null);
                builder.show();
                return Unit.INSTANCE;
            }
            case 9: {
                Preference.OnPreferenceClickListener listener = (Preference.OnPreferenceClickListener)this.captured1;
                ButtonPreference preference = (ButtonPreference)this.captured2;
                ((View)input).getClass();
                // The clicked view is only checked for null. The preference is passed to the
                // listener, and the listener's boolean result is ignored.
                listener.onPreferenceClick(preference);
                return Unit.INSTANCE;
            }
            case 24: {
                // The success value from the geofence add is passed along with both captured
                // lists.
                GeofenceUtils.INSTANCE.onAddSuccess((List)this.captured1, (ArrayList)this.captured2, (Void)input);
                return Unit.INSTANCE;
            }
            default: {
                // The resolved device string is the input; the context and list come from the
                // captured values.
                GeofenceUtils.INSTANCE.onBluetoothDeviceResolved((Context)this.captured1, (ArrayList)this.captured2, (String)input);
                return Unit.INSTANCE;
            }
        }
    }
}
