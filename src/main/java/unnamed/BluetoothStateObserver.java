package unnamed;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import com.welsaza.android.R;
import com.welsaza.android.ui.component.ButtonPreference;
import com.welsaza.android.ui.preference.CarLocatorPreferenceFragment;
import com.welsaza.android.util.BluetoothUtils;

import java.util.Iterator;

/**
 * Forwards Bluetooth state to the fragment's preferences. Identity is the function reference to
 * fragment.onBluetoothStateChanged, so two observers on the same fragment compare equal.
 */
public final class BluetoothStateObserver implements ChangeObserver, FunctionDelegateProvider {

    public final CarLocatorPreferenceFragment fragment;

    public BluetoothStateObserver(CarLocatorPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        // Any object implementing both interfaces is compared by its delegate, not only instances
        // of this class.
        if (other instanceof ChangeObserver && other instanceof FunctionDelegateProvider) {
            result = ObjectsUtil.areEqual(this.getFunctionDelegate(), ((FunctionDelegateProvider) other).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final FunctionDelegate getFunctionDelegate() {
        return new FunctionReference(1, 0, CarLocatorPreferenceFragment.class, fragment, "onBluetoothStateChanged", "onBluetoothStateChanged(Lcom/welsaza/android/util/BluetoothUtils$BluetoothState;)V");
    }

    @Override
    public final int hashCode() {
        // Hashes the same delegate that equals compares, keeping the two consistent.
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        BluetoothUtils.BluetoothState state = (BluetoothUtils.BluetoothState) value;
        // Throws NullPointerException on a null value before any branch runs.
        state.getClass();
        if (state.equals(BluetoothUtils.BluetoothState.NoPermission.INSTANCE)) {
            // Only the no-permission state passes the car-locator switch's Y to the allow button.
            // Every other state passes false.
            this.fragment.getAllowBluetoothButton().D(((SwitchPreference) FragmentUtils.findPreference(this.fragment, R.string.pref_key_car_locator)).Y);
            ((ButtonPreference) FragmentUtils.findPreference(this.fragment, R.string.pref_key_enable_bluetooth)).D(false);
            // Every branch calls K on the device category before anything else touches it. Only
            // Enabled then adds entries.
            this.fragment.getBluetoothDeviceCategory().K();
            this.fragment.getBluetoothDeviceCategory().D(false);
        } else if (state.equals(BluetoothUtils.BluetoothState.Disabled.INSTANCE)) {
            this.fragment.getAllowBluetoothButton().D(false);
            ((ButtonPreference) FragmentUtils.findPreference(this.fragment, R.string.pref_key_enable_bluetooth)).D(true);
            this.fragment.getBluetoothDeviceCategory().K();
            this.fragment.getBluetoothDeviceCategory().D(false);
        } else if (state.equals(BluetoothUtils.BluetoothState.Loading.INSTANCE)) {
            this.fragment.getAllowBluetoothButton().D(false);
            ((ButtonPreference) FragmentUtils.findPreference(this.fragment, R.string.pref_key_enable_bluetooth)).D(false);
            this.fragment.getBluetoothDeviceCategory().K();
            this.fragment.getBluetoothDeviceCategory().D(false);
        } else if (state instanceof BluetoothUtils.BluetoothState.Enabled) {
            this.fragment.getAllowBluetoothButton().D(false);
            ((ButtonPreference) FragmentUtils.findPreference(this.fragment, R.string.pref_key_enable_bluetooth)).D(false);
            this.fragment.getBluetoothDeviceCategory().K();
            BluetoothUtils utils = BluetoothUtils.INSTANCE;
            Context context = this.fragment.requireContext();
            context.getClass();
            // One preference per device in the Enabled state, added to the category in iteration
            // order.
            Iterable preferences = utils.buildPairedBluetoothDevicesPreferences(context, ((BluetoothUtils.BluetoothState.Enabled) state).getDevices());
            PreferenceGroup category = this.fragment.getBluetoothDeviceCategory();
            Iterator iterator = preferences.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                Preference preference = (Preference) next;
                category.H(preference);
            }

            // Permission state is refreshed only after devices are listed in the Enabled branch.
            this.fragment.refreshMissingPermissionsState();
        } else {
            // Reached by any BluetoothState subtype without a branch above. A new subtype needs
            // its own branch here.
            ErrorUtils.noWhenBranchMatched();
        }
    }
}
