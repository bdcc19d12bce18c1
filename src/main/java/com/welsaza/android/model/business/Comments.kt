/*
 * Holds a comment body for a commentable id. Its type is always "Picture".
 */
package com.welsaza.android.model.business

data class Comments(val commentableId: Int, val body: String) {
    val commentableType = "Picture"
}
