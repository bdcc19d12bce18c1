/*
 * Pairs a Bluetooth category name with a list type; only the exact lowercase "whitelist" makes
 * isCar true.
 */
package com.welsaza.android.model.business

data class BluetoothCategory(
        val name: String,

        private val listType: String
) {

    val isCar: Boolean
        get() = listType == "whitelist"
}
