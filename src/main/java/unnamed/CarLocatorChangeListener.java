package unnamed;

import com.welsaza.android.R;
import com.welsaza.android.ui.component.AppPreference;
import com.welsaza.android.ui.preference.MainPreferenceFragment;
import com.welsaza.android.util.CarLocatorUtils;

/**
 * Shows the car locator state as the status text of its preference. Two listeners are equal when
 * their function delegates are equal.
 */
public final class CarLocatorChangeListener implements ChangeObserver, FunctionDelegateProvider {
    public final MainPreferenceFragment fragment;

    public CarLocatorChangeListener(MainPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CarLocatorUtils.State state = (CarLocatorUtils.State) obj;
        // Off and missing permission share this raspberry tint. Enabled has no tint and connected
        // uses the primary color.
        Integer num = Integer.valueOf(R.color.raspberry);
        if (state.equals(CarLocatorUtils.State.Disabled.INSTANCE)) {
            ((AppPreference) FragmentUtils.findPreference(this.fragment, R.string.pref_key_main_car_locator)).setStatusText(R.string.pref_state_off, num);
        } else if (state.equals(CarLocatorUtils.State.MissingPermission.INSTANCE)) {
            ((AppPreference) FragmentUtils.findPreference(this.fragment, R.string.pref_key_main_car_locator)).setStatusText(R.string.pref_state_missing_permission, num);
        } else if (state.equals(CarLocatorUtils.State.Enabled.INSTANCE)) {
            ((AppPreference) FragmentUtils.findPreference(this.fragment, R.string.pref_key_main_car_locator)).setStatusText(R.string.pref_state_on, null);
        } else if (state instanceof CarLocatorUtils.State.Connected) {
            ((AppPreference) FragmentUtils.findPreference(this.fragment, R.string.pref_key_main_car_locator)).setStatusText(R.string.pref_state_connected, Integer.valueOf(R.color.colorPrimary));
        } else {
            // Reached only for a state that matches none of the branches above.
            cp4.i();
        }
    }

    @Override
    public final FunctionDelegate getFunctionDelegate() {
        // Names MainPreferenceFragment.onCarLocatorChanged on this fragment by name and JVM
        // signature. equals and hashCode are built only from this.
        return new l74(1, 0, MainPreferenceFragment.class, this.fragment, "onCarLocatorChanged", "onCarLocatorChanged(Lcom/welsaza/android/util/CarLocatorUtils$State;)V");
    }

    @Override
    public final boolean equals(Object obj) {
        // The other object must implement both interfaces, or it is never equal.
        if (!(obj instanceof ChangeObserver) || !(obj instanceof FunctionDelegateProvider)) {
            return false;
        }
        return ObjectsUtil.areEqual(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
