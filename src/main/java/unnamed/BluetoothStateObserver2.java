/*
 * Reacts to each Bluetooth state it receives by reshaping the open-spot alerts preference screen
 * of the fragment it holds. It handles four states: NoPermission, Disabled, Loading and Enabled.
 * Each one sets whether the allow-Bluetooth preference and the enable-Bluetooth button are
 * visible, and empties the car Bluetooth category. Enabled then refills that category with one
 * preference per paired device. Observers are compared through a function reference to the
 * fragment's onBluetoothStateChanged, so two wrappers around the same fragment count as the same
 * observer.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.welsaza.android.R;
import com.welsaza.android.model.business.FavoritePlace;
import com.welsaza.android.ui.component.ButtonPreference;
import com.welsaza.android.ui.preference.OpenSpotAlertsPreferenceFragment;
import com.welsaza.android.util.BluetoothUtils;
import com.welsaza.android.util.UserUtils;

import java.util.Iterator;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import java.util.Objects;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BluetoothStateObserver2 implements Observer, FunctionAdapter {
    public final OpenSpotAlertsPreferenceFragment fragment;

    public BluetoothStateObserver2(OpenSpotAlertsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        // Equality goes by delegate rather than identity, so any Observer that is also a
        // FunctionAdapter for the same fragment method matches; hashCode uses the same delegate to
        // stay consistent with this.
        return Objects.equals(this.getFunctionDelegate(), ((FunctionAdapter)obj).getFunctionDelegate());
    }

    @Override
    public final Function getFunctionDelegate() {
        // A new reference object is built on every call, so equals and hashCode depend on how
        // these references compare, not on object identity.
        return new FunctionReferenceImpl(1, (Object)this.fragment, OpenSpotAlertsPreferenceFragment.class, "onBluetoothStateChanged", "onBluetoothStateChanged(Lcom/welsaza/android/util/BluetoothUtils$BluetoothState;)V", 0);
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object object) {
        boolean bl;
        BluetoothUtils.BluetoothState bluetoothState = (BluetoothUtils.BluetoothState)object;
        // getClass() throws on a null state before any branch runs.
        bluetoothState.getClass();
        // Without permission, the allow-Bluetooth preference is shown only if the user has at
        // least one favorite place with open spot alerts on, while the enable button and the
        // device list are hidden.
        if (bluetoothState.equals(BluetoothUtils.BluetoothState.NoPermission.INSTANCE)) {
            object = this.fragment.getAllowBluetoothPreference();
            UserUtils userUtils = UserUtils.INSTANCE;
            FragmentActivity activity = fragment.requireActivity();
            // An empty favorite-places map leaves the flag false, which hides the allow
            // preference.
            Iterable<FavoritePlace> iterable = (Iterable)userUtils.requireUser(activity).getFavoritePlaces().values();
            // true when at least one favorite place has open spot alerts enabled
            bl = false;
            for (FavoritePlace favoritePlace : iterable) {
                if (favoritePlace.getOpenSpotAlerts()) {
                    bl = true;
                    break;
                }
            }
            ((Preference)object).setVisible(bl);
            ((ButtonPreference)FragmentUtils.findPreference(this.fragment, R.string.pref_key_enable_bluetooth)).setVisible(false);
            // Emptying the category before hiding it drops device rows left over from an earlier
            // Enabled state.
            this.fragment.getCarBluetoothCategory().removeAll();
            this.fragment.getCarBluetoothCategory().setVisible(false);
            return;
        }
        boolean bl2 = bluetoothState.equals(BluetoothUtils.BluetoothState.Disabled.INSTANCE);
        // When Bluetooth is off, the enable button is the only control offered.
        if (bl2) {
            this.fragment.getAllowBluetoothPreference().setVisible(false);
            ((ButtonPreference)FragmentUtils.findPreference(this.fragment, R.string.pref_key_enable_bluetooth)).setVisible(true);
            this.fragment.getCarBluetoothCategory().removeAll();
            this.fragment.getCarBluetoothCategory().setVisible(false);
            return;
        }
        // While the state is loading, every Bluetooth control is hidden until a later state
        // arrives.
        if (bluetoothState.equals(BluetoothUtils.BluetoothState.Loading.INSTANCE)) {
            this.fragment.getAllowBluetoothPreference().setVisible(false);
            ((ButtonPreference)FragmentUtils.findPreference(this.fragment, R.string.pref_key_enable_bluetooth)).setVisible(false);
            this.fragment.getCarBluetoothCategory().removeAll();
            this.fragment.getCarBluetoothCategory().setVisible(false);
            return;
        }
        if (bluetoothState instanceof BluetoothUtils.BluetoothState.Enabled) {
            this.fragment.getAllowBluetoothPreference().setVisible(false);
            ((ButtonPreference)FragmentUtils.findPreference(this.fragment, R.string.pref_key_enable_bluetooth)).setVisible(false);
            // The category is emptied first because every Enabled update adds a full set of device
            // rows, so without this rows would pile up.
            this.fragment.getCarBluetoothCategory().removeAll();
            Object object2 = BluetoothUtils.INSTANCE;
            Context context = fragment.requireContext();
            // Builds one preference for each device carried by this state and appends them to the
            // category in iteration order.
            Iterable iterable = ((BluetoothUtils)object2).buildPairedBluetoothDevicesPreferences(context, ((BluetoothUtils.BluetoothState.Enabled)bluetoothState).getDevices());
            PreferenceGroup preferenceGroup = this.fragment.getCarBluetoothCategory();
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                object2 = (Preference)iterator.next();
                preferenceGroup.addPreference((Preference)object2);
            }
            PreferenceGroup carBluetoothCategory = this.fragment.getCarBluetoothCategory();
            UserUtils userUtils = UserUtils.INSTANCE;
            FragmentActivity activity = fragment.requireActivity();
            Iterable<FavoritePlace> favoritePlaces = (Iterable)userUtils.requireUser(activity).getFavoritePlaces().values();
            // true when at least one favorite place has open spot alerts enabled
            bl = false;
            for (FavoritePlace favoritePlace : favoritePlaces) {
                if (favoritePlace.getOpenSpotAlerts()) {
                    bl = true;
                    break;
                }
            }
            // The device list stays hidden unless some favorite place has open spot alerts on; for
            // example, two places with alerts off and one with alerts on makes it visible.
            carBluetoothCategory.setVisible(bl);
            return;
        }
        // A state that matches none of the four cases ends here with an exception.
        throw new NoWhenBranchMatchedException();
    }
}
