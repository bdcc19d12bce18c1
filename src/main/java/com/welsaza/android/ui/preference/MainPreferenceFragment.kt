/*
 * Gives each menu row a MainPreferenceClickListener of a numbered type; 0 to 13 are each used
 * once. Ten rows get a fixed type. The open-spot alerts and theme rows get theirs inside the
 * subscription observer, so they are reassigned every time the subscription changes. The fragment
 * also observes the car locator's state through CarLocatorChangeListener.
 */
package com.welsaza.android.ui.preference

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.preference.Preference
import com.welsaza.android.R
import com.welsaza.android.util.CarLocatorUtils
import com.welsaza.android.util.PurchasesUtils
import unnamed.CarLocatorChangeListener
import unnamed.MainPreferenceClickListener
import unnamed.findPreference

/**
 * The account tab: the settings menu. Each entry opens its screen through
 * MainPreferenceClickListener; open-spot alerts and theme open their upsell instead while the
 * subscription lacks them.
 */
class MainPreferenceFragment : AbstractPreferenceFragment() {

    override fun getPreferencesResId(): Int = R.xml.pref_main

    override fun getTitleResId(): Int = R.string.pref_main

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setClickListener(R.string.pref_key_main_cars, 0)
        setClickListener(R.string.pref_key_main_car_locator, 1)
        setClickListener(R.string.pref_key_main_notifications, 2)
        setClickListener(R.string.pref_key_main_subscription, 3)
        setClickListener(R.string.pref_key_main_feedback, 8)
        setClickListener(R.string.pref_key_main_faq, 9)
        setClickListener(R.string.pref_key_main_logout, 10)
        setClickListener(R.string.pref_key_main_profile, 11)
        setClickListener(R.string.pref_key_main_invite, 12)
        setClickListener(R.string.pref_key_main_payment, 13)

        // A null subscription or entitlement makes both checks false, which picks 5 and 7, the
        // types used while the feature is lacking.
        PurchasesUtils.observeSubscription(this) { subscription ->
            val entitlement = subscription?.entitlement
            setClickListener(R.string.pref_key_main_open_spot_alerts, if (entitlement?.openSpotAlerts == true) 4 else 5)
            setClickListener(R.string.pref_key_main_theme, if (entitlement?.darkMode == true) 6 else 7)
        }

        // An unchecked cast: CarLocatorChangeListener is used as an Observer of
        // CarLocatorUtils.State.
        @Suppress("UNCHECKED_CAST")
        val carLocatorObserver = CarLocatorChangeListener(this) as Observer<CarLocatorUtils.State>
        with(CarLocatorUtils) { observeState(carLocatorObserver) }
    }

    private fun setClickListener(keyRes: Int, type: Int) {
        // Setting the listener replaces the earlier one, so calling this again for the same key
        // swaps the row's behaviour.
        findPreference<Preference>(keyRes).onPreferenceClickListener = MainPreferenceClickListener(this, type)
    }
}
