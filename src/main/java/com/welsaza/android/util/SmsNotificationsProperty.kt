/*
 * Wraps Entitlement.smsNotifications as a property reference object; get casts its receiver to
 * Entitlement and returns that flag.
 */
package com.welsaza.android.util

import com.welsaza.android.util.PurchasesUtils.Entitlement
import kotlin.jvm.internal.PropertyReference1Impl

private object SmsNotificationsProperty : PropertyReference1Impl(Entitlement::class.java, "smsNotifications", "getSmsNotifications()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Entitlement).smsNotifications
}
