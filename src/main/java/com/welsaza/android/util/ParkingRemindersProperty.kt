package com.welsaza.android.util

import com.welsaza.android.util.PurchasesUtils.Entitlement
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Wraps Entitlement.parkingReminders as a property reference object; get casts its receiver to
 * Entitlement and returns that flag.
 */
private object ParkingRemindersProperty : PropertyReference1Impl(Entitlement::class.java, "parkingReminders", "getParkingReminders()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Entitlement).parkingReminders
}
