/*
 * Wraps Entitlement.availability as a property reference object whose get casts the receiver to
 * Entitlement and returns that flag.
 */
package com.welsaza.android.util

import com.welsaza.android.util.PurchasesUtils.Entitlement
import kotlin.jvm.internal.PropertyReference1Impl

private object AvailabilityProperty : PropertyReference1Impl(Entitlement::class.java, "availability", "getAvailability()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Entitlement).availability
}
