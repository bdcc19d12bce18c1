/*
 * Supplies a view binding through property delegation by calling the binding class's static
 * bind(View) by reflection. The binding is cached and rebuilt only when the getter returns a view
 * with a different hash code.
 */
package com.welsaza.android.util

import android.view.View

import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class AppViewBinding<T : ViewBinding>(
    private val viewGetter: () -> View,
    private val clazz: Class<T>
) : ReadOnlyProperty<Any, T> {

    private var oldHashCode: Int? = null
    private lateinit var binding: T

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val view = viewGetter()
        val hashCode = view.hashCode()
        // Bind again whenever the view instance has changed
        if (oldHashCode == null || hashCode != oldHashCode) {
            // The receiver passed to invoke is null because bind is static; the cast to T is
            // unchecked.
            binding = (clazz.getMethod("bind", View::class.java)
                .invoke(null, view) as T)
            oldHashCode = hashCode
        }
        return binding
    }
}
