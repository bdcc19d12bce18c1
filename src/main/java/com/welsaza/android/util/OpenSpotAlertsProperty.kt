package com.welsaza.android.util

import com.welsaza.android.util.PurchasesUtils.Entitlement
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Wraps Entitlement.openSpotAlerts as a property reference object; get casts its receiver to
 * Entitlement and returns that flag.
 */
private object OpenSpotAlertsProperty : PropertyReference1Impl(Entitlement::class.java, "openSpotAlerts", "getOpenSpotAlerts()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Entitlement).openSpotAlerts
}
