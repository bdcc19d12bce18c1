/*
 * Tokenize request carrying Google Pay device data with a fixed encryption handler.
 */
package com.welsaza.android.model.ws

data class CardConnectTokenizeRequest(val devicedata: String) {
    val encryptionhandler = "EC_GOOGLE_PAY"
}
