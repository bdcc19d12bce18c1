/*
 * Response holding the chance of finding parking as an unparsed string.
 */
package com.welsaza.android.model.ws

data class ChancesToFindParkingResponse(val chancesToFindParking: String)
