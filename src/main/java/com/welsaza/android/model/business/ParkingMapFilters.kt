/*
 * Holds one immutable set of parking map filter choices, plus values derived from it, two change
 * checks and a list of labels for the filters in use. The no-argument constructor gives the
 * default set. Callers compare two instances with layersChanged or localFiltersChanged. Derived
 * values are fixed when an instance is built, so copy() computes them again.
 */
package com.welsaza.android.model.business

import com.welsaza.android.util.extension.newInstance
import java.util.Calendar

data class ParkingMapFilters(
        val free: Boolean,
        val meters: Boolean,
        val garages: Boolean,
        val monthly: Boolean,
        val monthlyAnyTimeAccess: Boolean,
        val monthlyPartTimeAccess: Boolean,
        val availability: Boolean,
        val from: Calendar?,
        val duration: Int?,
        val price: Int?,
        val monthlyPrice: Int?
) {

    /**
     * Defaults: all transient types on, monthly off, both monthly access kinds on, availability
     * off, no start time or prices, and DEFAULT_DURATION.
     */
    constructor() : this(
            true, // free: Boolean
            true, // meters: Boolean
            true, // garages: Boolean
            false, // monthly: Boolean
            true, // monthlyAnyTimeAccess: Boolean
            true, // monthlyPartTimeAccess: Boolean
            false, // availability: Boolean
            null, // from: Calendar?
            DEFAULT_DURATION, // duration: Int?
            null, // price: Int?
            null // monthlyPrice: Int?
    )

    /**
     * Only the current mode's price counts: price is ignored in monthly mode, and monthlyPrice is
     * ignored otherwise.
     */
    val activePrice = if (monthly) monthlyPrice else price

    /**
     * True when any transient type is off. hasTypeSelected is true when at least one is on.
     */
    val hasTypeFilters = !free || !meters || !garages

    val hasTypeSelected = free || meters || garages

    val hasMonthlyTypeFilters: Boolean = !monthlyAnyTimeAccess || !monthlyPartTimeAccess

    /**
     * A null from takes the clock time at construction and keeps it afterwards.
     */
    val safeFrom: Calendar = from ?: Calendar.getInstance()

    /**
     * A null duration falls back to DEFAULT_DURATION.
     */
    val safeEnd: Calendar = safeFrom.newInstance(duration ?: DEFAULT_DURATION)

    fun layersChanged(other: ParkingMapFilters): Boolean {
        return (free != other.free || meters != other.meters || garages != other.garages
                || monthly != other.monthly)
    }

    fun localFiltersChanged(other: ParkingMapFilters): Boolean {
        // Neither check compares availability, from or duration.
        return (layersChanged(other) || price != other.price || monthlyPrice != other.monthlyPrice
                || monthlyAnyTimeAccess != other.monthlyAnyTimeAccess
                || monthlyPartTimeAccess != other.monthlyPartTimeAccess)
    }

    /**
     * The default filters yield free, meter, garage and duration, because duration is non-null by
     * default.
     */
    fun toStringList(): List<String> {
        val params = ArrayList<String>()
        // In monthly mode the transient type flags are not listed.
        if (monthly) {
            params.add("monthly")
            if (hasMonthlyTypeFilters) {
                params.add("monthly types")
            }
        } else {
            if (free) {
                params.add("free")
            }
            if (meters) {
                params.add("meter")
            }
            if (garages) {
                params.add("garage")
            }
        }
        from?.also {
            params.add("date")
        }
        duration?.also {
            params.add("duration")
        }
        activePrice?.also {
            params.add("price")
        }
        return params
    }

    companion object {

        const val DEFAULT_DURATION = 120

        const val PRICE_FILTER_MIN_MONTHLY = 100
        const val PRICE_FILTER_MAX_MONTHLY = 500
        const val PRICE_FILTER_MONTHLY_STEP = 10

        const val PRICE_FILTER_MAX_TRANSIENT = 40
    }
}
