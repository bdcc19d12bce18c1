package com.welsaza.android.util

import android.view.View

import unnamed.PropertyGetter
import unnamed.PropertyReference
import unnamed.ViewBinding

class AppViewBinding<T : ViewBinding>(
    private val viewGetter: () -> View,
    private val clazz: Class<T>
) : PropertyGetter<T> {

    /**
     * Null until the first read, so the first call always binds.
     */
    private var oldHashCode: Int? = null
    private lateinit var binding: T

    override fun getValue(thisRef: Any, property: PropertyReference): T {
        val view = viewGetter()
        val hashCode = view.hashCode()
        // Bind again whenever the view instance has changed
        if (oldHashCode == null || hashCode != oldHashCode) {
            // The invoke receiver is null, so clazz must declare a static bind(View) method.
            binding = (clazz.getMethod("bind", View::class.java)
                .invoke(null, view) as T)
            oldHashCode = hashCode
        }
        return binding
    }
}
