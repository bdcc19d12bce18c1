/*
 * Gives fragments lazy delegates that read the arguments bundle on first access, plus helpers to
 * show, hide, check visibility and toast under lifecycle guards.
 */
@file:JvmName("FragmentKt")

package com.welsaza.android.util.extension

import android.os.Parcelable
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Because the read is lazy, the delegate can be declared before arguments exist; on first access
 * it throws if there is no bundle or the key holds no string.
 */
fun Fragment.stringArg(key: String): Lazy<String> = lazy { requireArguments().getString(key) ?: error("missing string arg for key $key") }
fun Fragment.stringArg(key: String, defaultValue: String): Lazy<String> = lazy { requireArguments().getString(key, defaultValue) }
fun Fragment.nullStringArg(key: String): Lazy<String?> = lazy { requireArguments().getString(key) }


fun Fragment.intArg(key: String, defaultValue: Int = 0): Lazy<Int> = lazy { requireArguments().getInt(key, defaultValue) }


fun <T : Parcelable> Fragment.parcelableArg(key: String): Lazy<T> = lazy { requireArguments().getParcelable<T>(key) ?: error("missing parcelable arg for key $key") }
fun <T : Parcelable> Fragment.nullParcelableArg(key: String): Lazy<T?> = lazy { requireArguments().getParcelable<T>(key) }


fun Fragment.floatArg(key: String, defaultValue: Float = 0.toFloat()): Lazy<Float> = lazy { requireArguments().getFloat(key, defaultValue) }

fun Fragment.booleanArg(key: String, defaultValue: Boolean = false): Lazy<Boolean> = lazy { requireArguments().getBoolean(key, defaultValue) }


fun Fragment.longArg(key: String, defaultValue: Long = 0): Lazy<Long> = lazy { requireArguments().getLong(key, defaultValue) }


/**
 * Works through the parent fragment manager, so the fragment must be attached; commit schedules
 * the change instead of applying it at once.
 */
fun Fragment.showIfHidden() {
    if (isHidden) {
        parentFragmentManager.beginTransaction().show(this).commit()
    }
}

fun Fragment.hideIfShown() {
    if (!isHidden) {
        parentFragmentManager.beginTransaction().hide(this).commit()
    }
}

/**
 * isVisible is checked first, so requireView, which throws without a view, is reached only for an
 * added, shown fragment whose view is in a window.
 */
val Fragment.isFullyVisible: Boolean
    get() = isVisible && requireView().isFullyVisible()

/**
 * The guards keep requireContext from throwing on a detached fragment and skip the toast once
 * state has been saved.
 */
fun Fragment.safeToast(@StringRes msgResId: Int) {
    if (isAdded && !isStateSaved) Toast.makeText(requireContext(), msgResId, Toast.LENGTH_SHORT).show()
}
