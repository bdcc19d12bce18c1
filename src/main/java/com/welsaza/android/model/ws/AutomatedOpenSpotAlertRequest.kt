/*
 * Request body of place names held in a set, so duplicates collapse.
 */
package com.welsaza.android.model.ws

data class AutomatedOpenSpotAlertRequest(val placeNames: Set<String>)
