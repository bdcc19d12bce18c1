/*
 * Holds a provider's id, display name and category.
 */
package com.welsaza.android.model.business

data class Provider(
    val id: Int,
    val name: String,
    val category: String
)
