/*
 * Wires each car field to updateDefaultCar, which saves an edited copy of the default car into the
 * stored user at once and then sends it to the server. If the request fails, the earlier user is
 * put back. The year, city and permit arrive as fragment results. The year comes from a dialog on
 * the child fragment manager. The city and permit come from search pages, whose results are read
 * on the parent manager. isLoading and selectedCity are LiveData observed for the view's lifetime
 * and passed on to CarPreferenceCallback. updatePermitCity and updatePermit write their summaries.
 */
package com.welsaza.android.ui.preference

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.welsaza.android.R
import com.welsaza.android.model.business.City
import com.welsaza.android.ui.RegistrationDateDialogFragment
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.extension.enqueueWithRetry
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.CarPreferenceCallback
import unnamed.ObserverAdapter
import unnamed.RESTData
import unnamed.findPreference

/**
 * Cars & Permits: the default car's name, plate, make, model, colour, year and ticket scanner,
 * and its residential permit (a city, then one of its permits). Each change is saved at once.
 */
class CarPreferenceFragment : AbstractPreferenceFragment() {

    override fun getPreferencesResId(): Int = R.xml.pref_car

    override fun getTitleResId(): Int = R.string.pref_car

    /** True while the permit's city is being loaded. */
    val isLoading = MutableLiveData(false)

    /** The city whose permits are offered. */
    val selectedCity = MutableLiveData<City?>(null)

    /**
     * Looked up by key on every read; nothing is cached.
     */
    val licensePlatePreference: EditTextPreference
        get() = findPreference(R.string.pref_key_car_license_plate)

    val licensePlateStatePreference: ListPreference
        get() = findPreference(R.string.pref_key_car_license_plate_state)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each observer is tied to the fragment or its view lifecycle. Registered here, observers
        // are removed with the view and added again for the next view, and LiveData delivers its
        // current value once the view starts.
        UserUtils.observeUser(this, ObserverAdapter(this, 6))
        isLoading.observe(viewLifecycleOwner) { CarPreferenceCallback(this, 4).invoke(it) }
        selectedCity.observe(viewLifecycleOwner) { CarPreferenceCallback(this, 5).invoke(it) }

        // Returning true lets the preference keep and show the new text at once, whether or not
        // the server save later succeeds.
        findPreference<EditTextPreference>(R.string.pref_key_car_name).setOnPreferenceChangeListener { _, value ->
            updateDefaultCar(this, name = value as String)
            true
        }
        licensePlatePreference.setOnPreferenceChangeListener { _, value ->
            updateDefaultCar(this, licensePlate = value as String)
            true
        }
        // The state or region comes from the list's selected entry value.
        licensePlateStatePreference.setOnPreferenceChangeListener { _, value ->
            updateDefaultCar(this, stateOrRegion = value as String)
            true
        }
        findPreference<EditTextPreference>(R.string.pref_key_car_make).setOnPreferenceChangeListener { _, value ->
            updateDefaultCar(this, make = value as String)
            true
        }
        findPreference<EditTextPreference>(R.string.pref_key_car_model).setOnPreferenceChangeListener { _, value ->
            updateDefaultCar(this, model = value as String)
            true
        }
        findPreference<EditTextPreference>(R.string.pref_key_car_color).setOnPreferenceChangeListener { _, value ->
            updateDefaultCar(this, color = value as String)
            true
        }
        // The year is picked in a dialog, whose result is saved.
        findPreference<Preference>(R.string.pref_key_car_year).setOnPreferenceClickListener {
            // The dialog goes on the child manager, which is the dialog's parentFragmentManager,
            // so its result reaches the listener below.
            RegistrationDateDialogFragment().show(childFragmentManager, RegistrationDateDialogFragment.TAG)
            true
        }
        // Gets the picked year as an Int under the dialog's key and passes it to callback 1.
        childFragmentManager.setFragmentResultListener(RegistrationDateDialogFragment.TAG, viewLifecycleOwner) { _, result ->
            CarPreferenceCallback(this, 1).invoke(result.getInt(RegistrationDateDialogFragment.KEY_YEAR))
        }
        // The checkbox reports its new checked state as a Boolean.
        findPreference<CheckBoxPreference>(R.string.pref_key_car_ticket_scanner).setOnPreferenceChangeListener { _, value ->
            updateDefaultCar(this, sendTicketEmails = value as Boolean)
            true
        }

        // The city is picked first; its permits are offered next. The city search reveals from the
        // screen's centre (it has no other arguments to carry).
        findPreference<Preference>(R.string.pref_key_car_permit_city).setOnPreferenceClickListener {
            // The centre is taken from the view's size when the row is clicked.
            NavigationUtils.openCitySearchPage(this, view.width / 2, view.height / 2)
            true
        }
        findPreference<Preference>(R.string.pref_key_car_permit).setOnPreferenceClickListener {
            val city = selectedCity.value
            // With no city yet, the permit row sends the user to the city search first.
            if (city == null) NavigationUtils.openCitySearchPage(this, view.width / 2, view.height / 2)
            else NavigationUtils.openPermitSearchPage(this, city)
            true
        }
        // These request and result keys are literal strings and must match what the search pages
        // set on this same manager. A missing parcelable is ignored.
        parentFragmentManager.setFragmentResultListener("CitySearchFragment.KEY_REQUEST", viewLifecycleOwner) { _, result ->
            @Suppress("DEPRECATION")
            result.getParcelable<City>("CitySearchFragment.KEY_RESULT")?.let { CarPreferenceCallback(this, 2).invoke(it) }
        }
        parentFragmentManager.setFragmentResultListener("PermitSearchFragment.KEY_REQUEST", viewLifecycleOwner) { _, result ->
            @Suppress("DEPRECATION")
            result.getParcelable<City.Permit>("PermitSearchFragment.KEY_RESULT")?.let { CarPreferenceCallback(this, 6).invoke(it) }
        }
    }

    /** Shows the permit city, or that it is loading. */
    fun updatePermitCity(loading: Boolean?, city: City?) {
        findPreference<Preference>(R.string.pref_key_car_permit_city).summary = when {
            // Loading wins: the loading text shows even when a city is already set. Loading as
            // false or null shows the city's full name, or no summary when city is null.
            loading == true -> getString(R.string.pref_car_loading)
            else -> city?.fullName
        }
        // The permit row stays disabled until a city is known.
        findPreference<Preference>(R.string.pref_key_car_permit).isEnabled = city != null
    }

    fun updatePermit(permit: City.Permit?) {
        findPreference<Preference>(R.string.pref_key_car_permit).summary = permit?.name
    }

    /** Marks the fields the car must have (the licence plate) when they are empty. */
    fun showFormErrors() {
        // Null, empty and whitespace-only plates all count as missing.
        if (licensePlatePreference.text.isNullOrBlank()) {
            licensePlatePreference.summary = getString(R.string.pref_car_license_plate_required)
        }
    }

    /**
     * Each default argument reads the default car again at call time, so
     * updateDefaultCar(fragment, make = "X") sends every other field unchanged.
     */
    companion object {
        /**
         * Saves the default car with the given fields changed; a field left out keeps the car's
         * value, an explicit null clears it. The user is updated at once and put back if the save
         * fails.
         */
        @JvmStatic
        @JvmOverloads
        fun updateDefaultCar(
            fragment: CarPreferenceFragment,
            name: String? = UserUtils.getDefaultCar(fragment.requireActivity())?.name,
            permitId: Int? = UserUtils.getDefaultCar(fragment.requireActivity())?.permitId,
            permit: City.Permit? = UserUtils.getDefaultCar(fragment.requireActivity())?.permit,
            licensePlate: String? = UserUtils.getDefaultCar(fragment.requireActivity())?.licensePlate,
            stateOrRegion: String? = UserUtils.getDefaultCar(fragment.requireActivity())?.stateOrRegion,
            make: String? = UserUtils.getDefaultCar(fragment.requireActivity())?.make,
            model: String? = UserUtils.getDefaultCar(fragment.requireActivity())?.model,
            color: String? = UserUtils.getDefaultCar(fragment.requireActivity())?.color,
            year: Int? = UserUtils.getDefaultCar(fragment.requireActivity())?.year,
            sendTicketEmails: Boolean? = UserUtils.getDefaultCar(fragment.requireActivity())?.sendTicketEmails,
        ) {
            // requireActivity throws when the fragment is not attached.
            val activity = fragment.requireActivity()
            val user = UserUtils.requireUser(activity)
            val oldCar = UserUtils.getDefaultCar(activity) ?: return
            // The name is the one field that a null cannot clear: null falls back to oldCar.name.
            val car = oldCar.copy(
                name = name ?: oldCar.name,
                permitId = permitId,
                permit = permit,
                licensePlate = licensePlate,
                stateOrRegion = stateOrRegion,
                make = make,
                model = model,
                color = color,
                year = year,
                sendTicketEmails = sendTicketEmails,
            )
            // Data class equality skips the save when nothing differs, for example when the same
            // plate is entered again.
            if (car == oldCar) return
            // Replaces the old entry by id and appends the copy, so the edited car ends up last in
            // the user's list.
            UserUtils.setUser(activity, user.copy(cars = user.cars.filterNot { it.id == oldCar.id } + car))
            RESTData.masterApi.addCar(car).enqueueWithRetry(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    // An unsuccessful HTTP status is treated the same as a network failure.
                    if (!response.isSuccessful) onError()
                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    onError()
                }

                private fun onError() {
                    // Restores the user exactly as it was captured before this edit.
                    UserUtils.setUser(activity, user)
                    // Uses the application context, so the toast can still show after the activity
                    // is gone.
                    Toast.makeText(activity.applicationContext, R.string.error_saving_changes_retry, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
