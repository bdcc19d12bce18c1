/*
 * Wraps Entitlement.darkMode as a property reference; get casts the receiver to Entitlement and
 * reads the flag.
 */
package com.welsaza.android.util

import com.welsaza.android.util.PurchasesUtils.Entitlement
import kotlin.jvm.internal.PropertyReference1Impl

private object DarkModeProperty : PropertyReference1Impl(Entitlement::class.java, "darkMode", "getDarkMode()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Entitlement).darkMode
}
