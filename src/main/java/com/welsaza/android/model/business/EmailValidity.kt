/*
 * Result of an email check, with an optional suggested address.
 */
package com.welsaza.android.model.business

data class EmailValidity(
    val address: String,
    val isValid: Boolean,
    val isDisposableAddress: Boolean,
    val didYouMean: String?
)
