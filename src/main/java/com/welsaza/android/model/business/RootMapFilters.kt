/*
 * Wraps one map filter choice, either parking or EV charging.
 */
package com.welsaza.android.model.business

data class RootMapFilters(val vertical: Vertical) {
    enum class Vertical {
        PARKING, EV_CHARGING
    }
}
