/*
 * Holds the map's filter settings. The no-argument constructor gives the defaults: all three
 * transient types on, monthly off with both access types on, no start time, a 120-minute duration
 * and no price limits. Derived values pick the price for the current mode and resolve the time
 * window. The change checks separate layer changes from local-filter changes, and toStringList
 * names the active filters.
 */
package com.welsaza.android.model.business

import java.util.Calendar

data class MapFilters(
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
    constructor() : this(true, true, true, false, true, true, false, null, DEFAULT_DURATION, null, null)

    /**
     * With monthly=true, price=20 and monthlyPrice=200, this gives 200; with monthly=false it
     * gives 20.
     */
    val activePrice = if (monthly) monthlyPrice else price

    val hasTypeFilters = !free || !meters || !garages

    val hasTypeSelected = free || meters || garages

    val hasMonthlyTypeFilters = !monthlyAnyTimeAccess || !monthlyPartTimeAccess

    /**
     * This is evaluated once at construction, so a null from is fixed to the creation time, not to
     * the time of reading.
     */
    val safeFrom = from ?: Calendar.getInstance()

    /**
     * The clone keeps add() from moving safeFrom itself; for example, from 10:00 with a null
     * duration gives 12:00.
     */
    val safeEnd: Calendar = (safeFrom.clone() as Calendar).apply { add(Calendar.MINUTE, duration ?: DEFAULT_DURATION) }

    fun layersChanged(other: MapFilters) =
        free != other.free ||
            meters != other.meters ||
            garages != other.garages ||
            monthly != other.monthly

    /**
     * from, duration and availability are compared by neither check.
     */
    fun localFiltersChanged(other: MapFilters) =
        layersChanged(other) ||
            price != other.price ||
            monthlyPrice != other.monthlyPrice ||
            monthlyAnyTimeAccess != other.monthlyAnyTimeAccess ||
            monthlyPartTimeAccess != other.monthlyPartTimeAccess

    fun toStringList(): List<String> {
        return arrayListOf<String>().apply {
            // In monthly mode the free, meter and garage flags are not listed, even if they are
            // off.
            if (monthly) {
                add("monthly")
                if (hasMonthlyTypeFilters) {
                    add("monthly types")
                }
            } else {
                if (free) {
                    add("free")
                }
                if (meters) {
                    add("meter")
                }
                if (garages) {
                    add("garage")
                }
            }

            if (from != null) {
                add("date")
            }

            // The default constructor sets a duration, so "duration" appears even for default
            // filters.
            if (duration != null) {
                add("duration")
            }

            if (activePrice != null) {
                add("price")
            }
        }
    }

    companion object {
        /**
         * In minutes, as added to safeFrom in safeEnd.
         */
        const val DEFAULT_DURATION = 120
        const val PRICE_FILTER_MAX_TRANSIENT = 40
        const val PRICE_FILTER_MIN_MONTHLY = 100
        const val PRICE_FILTER_MAX_MONTHLY = 500
        const val PRICE_FILTER_MONTHLY_STEP = 10
    }
}
