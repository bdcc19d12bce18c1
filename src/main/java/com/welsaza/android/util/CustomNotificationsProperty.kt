/*
 * Wraps Entitlement.customNotifications as a property reference object; get casts its receiver to
 * Entitlement and returns that flag.
 */
package com.welsaza.android.util

import com.welsaza.android.util.PurchasesUtils.Entitlement
import kotlin.jvm.internal.PropertyReference1Impl

private object CustomNotificationsProperty : PropertyReference1Impl(Entitlement::class.java, "customNotifications", "getCustomNotifications()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Entitlement).customNotifications
}
