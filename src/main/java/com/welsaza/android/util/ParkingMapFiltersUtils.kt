/*
 * Keeps the parking map filters in preferences and mirrors them in a ViewModel scoped to the
 * activity, whose live data fragments observe. Each show dialog method reads the current filters
 * from the ViewModel and opens a dialog. On confirm it calls MapFiltersViewModel.update, which
 * builds a new ParkingMapFilters and, only when it differs, writes it both to the persisted
 * filters property and to the live data. The object-level update and ensureFiltersAreValid also go
 * through that method, so preferences and observers stay in step.
 */
package com.welsaza.android.util

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.welsaza.android.R
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.component.DurationPicker
import java.util.Calendar
import androidx.appcompat.app.AlertDialog
import unnamed.DateFilterDialog
import unnamed.DurationDialog
import unnamed.PriceFilterDialog
import unnamed.SelectionDialog

object ParkingMapFiltersUtils {

    /**
     * Kept in its own preference, apart from the filters object. It must be declared before
     * filters because the default for filters reads it when the object is initialised.
     */
    private var availability by PrefUtils.boolean("key_map_filters_availability")
    var filters: ParkingMapFilters by PrefUtils.obj(
        "MapFiltersUtils.KEY_MAP_FILTERS",
        ParkingMapFilters().copy(availability = availability)
    )
        /**
         * Only MapFiltersViewModel.update assigns this, so every persisted change also reaches the
         * live data.
         */
        private set

    /**
     * ViewModelProvider keyed on the activity returns the same instance for every fragment of that
     * activity, which is how dialogs and observers share one filters state.
     */
    private fun getViewModel(activity: FragmentActivity): MapFiltersViewModel {
        return ViewModelProvider(activity).get()
    }

    /**
     * A price of -1 is treated as unset and replaced by null, and an arrival time that is not
     * after now is cleared; e.g. a from of yesterday becomes null. Other fields keep their current
     * ViewModel values through the defaults of update.
     */
    fun ensureFiltersAreValid(activity: FragmentActivity) {
        val viewModel = getViewModel(activity)
        val price = viewModel.filters.value.price.takeIf { it != -1 }
        val monthPrice = viewModel.filters.value.monthlyPrice.takeIf { it != -1 }
        val now = Calendar.getInstance()
        val from = viewModel.filters.value.from?.takeIf { it.after(now) }

        viewModel.update(from = from, price = price, monthlyPrice = monthPrice)
    }

    fun get(activity: FragmentActivity): ParkingMapFilters {
        return getViewModel(activity).filters.value
    }

    /**
     * Overwrites the live data with the persisted filters without writing preferences back.
     * Because set skips the equality check in update, observers are notified even if nothing
     * changed.
     */
    fun init(activity: FragmentActivity) {
        getViewModel(activity).set(filters)
    }

    /**
     * Only clears the stored availability preference; the current filters and the ViewModel keep
     * their availability until updated.
     */
    fun logOut() {
        availability = false
    }

    /**
     * Observation is tied to the fragment's view lifecycle, so call this only after the view
     * exists; requireActivity throws if the fragment is not attached.
     */
    fun observe(fragment: Fragment, observer: Observer<ParkingMapFilters>) {
        getViewModel(fragment.requireActivity())
            .filters
            .observe(fragment.viewLifecycleOwner, observer)
    }

    fun onSubscriptionChange(activity: FragmentActivity, subscription: PurchasesUtils.Subscription?) {
        val wasAvailable = availability
        val viewModel = getViewModel(activity)
        // Availability stays on only if it was already stored as on and the entitlement grants it.
        // A null subscription or entitlement counts as not granted; e.g. stored true with no
        // subscription gives false.
        val isAvailable = wasAvailable && subscription?.entitlement?.availability == true
        viewModel.update(availability = isAvailable)

        // Clears the stored flag when the entitlement is missing; this method never sets it to
        // true.
        if (subscription?.entitlement?.availability != true) {
            availability = false
        }
    }

    fun showDateDialog(activity: FragmentActivity, from: String) {

        val viewModel = getViewModel(activity)

        val dialog = DateFilterDialog(activity)
        dialog.builder.setTitle(R.string.title_filter_from)
        // A null date from the dialog clears the arrival filter. Tracking runs after update, so it
        // reports the new filters.
        dialog.listener = { date: Calendar? ->
            viewModel.update(from = date)
            TrackHelper.parkingMapFilterSaved(viewModel.filters.value, from)
        }
        dialog.setInterval(5)
        dialog.setDate(viewModel.filters.value.from)
        dialog.show()

        // Tracked when the dialog opens, whether or not a date is later saved.
        TrackHelper.filterArrivalClicked(from)
    }

    fun showDurationDialog(activity: FragmentActivity, from: String) {
        val viewModel = getViewModel(activity)

        val dialog = DurationDialog(activity)
        val builder = dialog.builder
        builder.setTitle(R.string.title_filter_duration)
        dialog.listener = { durations: Int? ->
            viewModel.update(duration = durations)
            TrackHelper.parkingMapFilterSaved(viewModel.filters.value, from)
        }

        val duration = viewModel.filters.value.duration
        // The picker is preset only when a duration exists and otherwise keeps its own initial
        // value, while dialog.duration is always synced, including to null.
        if (duration != null) {
            dialog.view.findViewById<DurationPicker>(R.id.durationPicker)!!.duration = duration
        }
        dialog.duration = duration
        builder.show()

        TrackHelper.filterDurationClicked(from)
    }

    fun showMonthlyTypeDialog(activity: FragmentActivity, from: String) {
        val viewModel = getViewModel(activity)

        val dialog = SelectionDialog(activity, viewModel.filters.value, 13)
        val builder = dialog.builder
        builder.setTitle(R.string.pref_category_filters_monthly_type)
        // Replaces both access flags together and leaves every other filter as it was; show must
        // run before getButton below, since an AlertDialog has no buttons until shown.
        dialog.listener = { anyTimeAccess: Boolean, partTimeAccess: Boolean ->
            viewModel.update(
                anyTimeAccess = anyTimeAccess,
                partTimeAccess = partTimeAccess
            )
            TrackHelper.parkingMapFilterSaved(viewModel.filters.value, from)
        }
        // Keep the positive button so the dialog can enable or disable it
        dialog.positiveButton = builder.show().getButton(AlertDialog.BUTTON_POSITIVE)

        TrackHelper.filterMonthlyTypeClicked(from)
    }

    fun showPriceDialog(activity: FragmentActivity, from: String) {
        val viewModel = getViewModel(activity)

        // Read once when the dialog opens; the listener rechecks the live flag at confirm time to
        // choose which price field to write.
        val monthly = viewModel.filters.value.monthly

        val dialog = PriceFilterDialog()
        dialog.monthly = monthly
        val view = View.inflate(activity, R.layout.dialog_price, null)
        dialog.view = view
        val builder = AlertDialog.Builder(activity)
        dialog.builder = builder
        val seekBar = view.findViewById<AppCompatSeekBar>(R.id.priceSeekbar)!!
        if (monthly) {
            seekBar.max = 40
        } else {
            seekBar.max = 40
        }
        seekBar.setOnSeekBarChangeListener(dialog.seekBarListener())
        builder.setView(view)
        // Set hands the seek bar to dialog.onSet and Clear calls dialog.onClear, while Cancel only
        // closes the dialog.
        builder.setPositiveButton(R.string.action_set) { _, _ -> dialog.onSet(seekBar) }
        builder.setNegativeButton(R.string.action_cancel, null)
        builder.setNeutralButton(R.string.action_clear) { _, _ -> dialog.onClear() }

        dialog.builder.setTitle(R.string.title_filter_price)
        dialog.listener = { prices: Int? ->
            if (viewModel.filters.value.monthly) {
                viewModel.update(monthlyPrice = prices)
            } else {
                viewModel.update(price = prices)
            }

            prices?.let { TrackHelper.priceFilterSaved(it) }
            TrackHelper.parkingMapFilterSaved(viewModel.filters.value, from)
        }

        // Taken from the persisted filters rather than from the ViewModel value.
        val activePrice = filters.activePrice
        dialog.value = activePrice
        val dialogView = dialog.view
        val priceSeekBar = dialogView.findViewById<AppCompatSeekBar>(R.id.priceSeekbar)!!
        // Monthly prices start at 100 and move in steps of 10
        priceSeekBar.progress = if (activePrice == null) {
            // With no price the thumb sits at the far end, so progress is 40. A monthly 250 maps
            // to (250 - 100) / 10 = 15, while a non-monthly price is used as the progress
            // directly.
            priceSeekBar.max
        } else if (monthly) {
            (activePrice - 100) / 10
        } else {
            activePrice
        }
        // The label comes from the same active price, which may be null, so it matches the initial
        // thumb position before any drag.
        dialogView.findViewById<TextView>(R.id.priceText)!!.text =
            FormatUtils.priceSummary(dialogView.context, activePrice)
        dialog.builder.show()

        TrackHelper.filterPriceClicked(from)
    }

    fun showTypeDialog(activity: FragmentActivity, from: String) {
        val viewModel = getViewModel(activity)

        // Replaces the free, meters and garages flags together. Tracking follows the update, so it
        // sees the stored result.
        val dialog = SelectionDialog(activity, viewModel.filters.value, 11)
        val builder = dialog.builder
        builder.setTitle(R.string.pref_category_filters_type)
        dialog.listener = { free: Boolean, meters: Boolean, garages: Boolean ->
            viewModel.update(
                free = free,
                meters = meters,
                garages = garages
            )
            TrackHelper.parkingMapFilterSaved(viewModel.filters.value, from)
        }
        // Keep the positive button so the dialog can enable or disable it
        dialog.positiveButton = builder.show().getButton(AlertDialog.BUTTON_POSITIVE)

        TrackHelper.filterTypeClicked(from)
    }

    /**
     * Defaults come from the persisted filters, not the live data, so a caller naming only one
     * field sets every other field to its stored value.
     */
    fun update(
        activity: FragmentActivity,
        free: Boolean = filters.free,
        meters: Boolean = filters.meters,
        garages: Boolean = filters.garages,
        monthly: Boolean = filters.monthly,
        anyTimeAccess: Boolean = filters.monthlyAnyTimeAccess,
        partTimeAccess: Boolean = filters.monthlyPartTimeAccess,
        from: Calendar? = filters.from,
        duration: Int? = filters.duration,
        price: Int? = filters.price,
        monthlyPrice: Int? = filters.monthlyPrice,
        availability: Boolean = filters.availability
    ) {

        // Availability is forced off for monthly filters, and a duration of zero or less becomes
        // null; e.g. monthly = true with availability = true stores false, and duration = 0 stores
        // no duration.
        getViewModel(activity).update(
            free = free,
            meters = meters,
            garages = garages,
            monthly = monthly,
            anyTimeAccess = anyTimeAccess,
            partTimeAccess = partTimeAccess,
            availability = !monthly && availability,
            from = from,
            duration = duration?.takeIf { it > 0 },
            price = price,
            monthlyPrice = monthlyPrice
        )
    }

    class MapFiltersViewModel : ViewModel() {

        /**
         * Built on first access from the persisted filters. No lock is used, so access is expected
         * from a single thread, which setValue on LiveData already requires (the main thread).
         */
        private val _filters by lazy(LazyThreadSafetyMode.NONE) {
            NonNullMutableLiveData(ParkingMapFiltersUtils.filters)
        }

        val filters: NonNullLiveData<ParkingMapFilters>
            get() = _filters

        /**
         * Replaces the value without persisting it.
         */
        fun set(filters: ParkingMapFilters) {
            _filters.value = filters
        }

        /**
         * Any parameter left out keeps its current live value, so callers pass only what changed.
         */
        fun update(
            free: Boolean = _filters.value.free,
            meters: Boolean = _filters.value.meters,
            garages: Boolean = _filters.value.garages,
            monthly: Boolean = _filters.value.monthly,
            anyTimeAccess: Boolean = _filters.value.monthlyAnyTimeAccess,
            partTimeAccess: Boolean = _filters.value.monthlyPartTimeAccess,
            availability: Boolean = _filters.value.availability,
            from: Calendar? = _filters.value.from,
            duration: Int? = _filters.value.duration,
            price: Int? = _filters.value.price,
            monthlyPrice: Int? = _filters.value.monthlyPrice
        ) {
            val filters = ParkingMapFilters(
                free = free,
                meters = meters,
                garages = garages,
                monthly = monthly,
                monthlyAnyTimeAccess = anyTimeAccess,
                monthlyPartTimeAccess = partTimeAccess,
                availability = availability,
                from = from,
                duration = duration,
                price = price,
                monthlyPrice = monthlyPrice
            )

            // Equal filters cause no preference write and no observer notification, so a repeated
            // confirm does not re-trigger observers. Preferences are written before the live data,
            // so observers that read ParkingMapFiltersUtils.filters see the new state.
            if (filters != _filters.value) {
                ParkingMapFiltersUtils.filters = filters
                _filters.value = filters
            }
        }
    }
}
