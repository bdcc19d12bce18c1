/*
 * Mirrors a Bluetooth state value onto the car-locator preference screen. For each state it sets
 * the visibility of the allow-permission button, the enable-Bluetooth button and the paired-device
 * category. When Bluetooth is enabled, it refills that category with preferences built from the
 * state's devices. It also acts as a function adapter, so its equality and hash delegate to a
 * function reference to the fragment's onBluetoothStateChanged. onChanged handles four state kinds
 * and throws for any other.
 */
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
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import kotlin.jvm.internal.FunctionReferenceImpl;
import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;

/**
 * Adapter whose identity comes from a function reference rather than from this object, so equals
 * and hashCode stay consistent through getFunctionDelegate.
 */
public final class BluetoothStateObserver implements Observer, FunctionAdapter {

    public final CarLocatorPreferenceFragment fragment;

    public BluetoothStateObserver(CarLocatorPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        // The other object must be both an Observer and a FunctionAdapter; anything else,
        // including null, is unequal.
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            result = Objects.equals(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final Function getFunctionDelegate() {
        // A new reference is built on each call and nothing is cached, so equals and hashCode
        // depend on the reference's value equality, not on identity.
        return new FunctionReferenceImpl(1, fragment, CarLocatorPreferenceFragment.class, "onBluetoothStateChanged", "onBluetoothStateChanged(Lcom/welsaza/android/util/BluetoothUtils$BluetoothState;)V", 0);
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        BluetoothUtils.BluetoothState state = (BluetoothUtils.BluetoothState) value;
        // Calling getClass makes a null state fail here with a NullPointerException before any
        // branch runs.
        state.getClass();
        if (state.equals(BluetoothUtils.BluetoothState.NoPermission.INSTANCE)) {
            // Only the no-permission state passes the car-locator switch's checked state to the
            // allow button. Every other state passes false.
            this.fragment.getAllowBluetoothButton().setVisible(((SwitchPreference) this.fragment.findPreference(this.fragment.getString(R.string.pref_key_car_locator))).isChecked());
            ((ButtonPreference) this.fragment.findPreference(this.fragment.getString(R.string.pref_key_enable_bluetooth))).setVisible(false);
            // Every branch calls removeAll on the device category before anything else touches it.
            // Only Enabled then adds entries.
            this.fragment.getBluetoothDeviceCategory().removeAll();
            this.fragment.getBluetoothDeviceCategory().setVisible(false);
        } else if (state.equals(BluetoothUtils.BluetoothState.Disabled.INSTANCE)) {
            // Disabled shows only the enable-Bluetooth button and hides the device list.
            this.fragment.getAllowBluetoothButton().setVisible(false);
            ((ButtonPreference) this.fragment.findPreference(this.fragment.getString(R.string.pref_key_enable_bluetooth))).setVisible(true);
            this.fragment.getBluetoothDeviceCategory().removeAll();
            this.fragment.getBluetoothDeviceCategory().setVisible(false);
        } else if (state.equals(BluetoothUtils.BluetoothState.Loading.INSTANCE)) {
            // Loading hides both buttons and the device list.
            this.fragment.getAllowBluetoothButton().setVisible(false);
            ((ButtonPreference) this.fragment.findPreference(this.fragment.getString(R.string.pref_key_enable_bluetooth))).setVisible(false);
            this.fragment.getBluetoothDeviceCategory().removeAll();
            this.fragment.getBluetoothDeviceCategory().setVisible(false);
        } else if (state instanceof BluetoothUtils.BluetoothState.Enabled) {
            // Enabled hides both buttons and rebuilds the device list, but does not change the
            // category's visibility in this branch.
            this.fragment.getAllowBluetoothButton().setVisible(false);
            ((ButtonPreference) this.fragment.findPreference(this.fragment.getString(R.string.pref_key_enable_bluetooth))).setVisible(false);
            this.fragment.getBluetoothDeviceCategory().removeAll();
            BluetoothUtils utils = BluetoothUtils.INSTANCE;
            Context context = this.fragment.requireContext();
            context.getClass();
            // The utility builds the preferences from the Enabled state's device list; each
            // element is cast to Preference and added to the category in iteration order.
            Iterable preferences = utils.buildPairedBluetoothDevicesPreferences(context, ((BluetoothUtils.BluetoothState.Enabled) state).getDevices());
            PreferenceGroup category = this.fragment.getBluetoothDeviceCategory();
            Iterator iterator = preferences.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                Preference preference = (Preference) next;
                category.addPreference(preference);
            }

            // The missing-permissions refresh runs only after the Enabled branch, once the list is
            // rebuilt.
            this.fragment.refreshMissingPermissionsState();
        } else {
            // Reached only by a state that is none of the four handled kinds.
            throw new NoWhenBranchMatchedException();
        }
    }
}
