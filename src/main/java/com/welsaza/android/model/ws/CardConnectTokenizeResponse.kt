/*
 * Tokenize result whose isSuccessful is true only when errorcode equals 0; any other code means
 * failure.
 */
package com.welsaza.android.model.ws

data class CardConnectTokenizeResponse(@SuppressWarnings("unused") val errorcode: Int,
                                       @SuppressWarnings("unused") val message: String,
                                       val token: String) {
    val isSuccessful: Boolean
        get() = errorcode == 0
}
