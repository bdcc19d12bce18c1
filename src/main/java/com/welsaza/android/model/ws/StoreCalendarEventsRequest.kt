/*
 * Request body carrying a list of user events to store.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.UserEvent

data class StoreCalendarEventsRequest(val events: List<UserEvent>)
