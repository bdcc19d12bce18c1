/*
 * Observer that turns each emitted car locator state into the status text and colour of the car
 * locator preference in the given fragment. It also acts as a FunctionAdapter whose delegate is a
 * reference to the fragment's onCarLocatorChanged method. equals and hashCode are built on that
 * delegate, so two listeners made for the same fragment compare equal and share a hash code.
 */
package unnamed;

import com.welsaza.android.R;
import com.welsaza.android.ui.component.AppPreference;
import com.welsaza.android.ui.preference.MainPreferenceFragment;
import com.welsaza.android.util.CarLocatorUtils;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CarLocatorChangeListener implements Observer, FunctionAdapter {
    public final MainPreferenceFragment fragment;

    public CarLocatorChangeListener(MainPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes every emitted value is a CarLocatorUtils.State; anything else throws
        // ClassCastException.
        CarLocatorUtils.State state = (CarLocatorUtils.State) obj;
        // Raspberry is shared by the disabled and missing-permission states. Enabled passes null
        // for no colour, and connected uses the primary colour.
        Integer num = Integer.valueOf(R.color.raspberry);
        if (state.equals(CarLocatorUtils.State.Disabled.INSTANCE)) {
            ((AppPreference) this.fragment.findPreference(this.fragment.getString(R.string.pref_key_main_car_locator))).setStatusText(R.string.pref_state_off, num);
        } else if (state.equals(CarLocatorUtils.State.MissingPermission.INSTANCE)) {
            ((AppPreference) this.fragment.findPreference(this.fragment.getString(R.string.pref_key_main_car_locator))).setStatusText(R.string.pref_state_missing_permission, num);
        } else if (state.equals(CarLocatorUtils.State.Enabled.INSTANCE)) {
            ((AppPreference) this.fragment.findPreference(this.fragment.getString(R.string.pref_key_main_car_locator))).setStatusText(R.string.pref_state_on, null);
        } else if (state instanceof CarLocatorUtils.State.Connected) {
            ((AppPreference) this.fragment.findPreference(this.fragment.getString(R.string.pref_key_main_car_locator))).setStatusText(R.string.pref_state_connected, Integer.valueOf(R.color.colorPrimary));
        } else {
            // Thrown for any State that none of the branches above matches, so a new state without
            // a branch fails here at runtime.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        // A new reference is built on each call. Equality then rests on the bound fragment, owner
        // class, name and signature rather than on identity.
        return new FunctionReferenceImpl(1, this.fragment, MainPreferenceFragment.class, "onCarLocatorChanged", "onCarLocatorChanged(Lcom/welsaza/android/util/CarLocatorUtils$State;)V", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        // Only objects that are both an Observer and a FunctionAdapter can be equal; anything else
        // is unequal even if it wraps the same function.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Objects.equals(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
