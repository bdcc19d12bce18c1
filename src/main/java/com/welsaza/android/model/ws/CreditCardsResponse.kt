/*
 * Response body carrying credit cards as a java.util.ArrayList.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.CreditCard
import java.util.ArrayList

data class CreditCardsResponse(
    val creditCards: ArrayList<CreditCard>
)
