/*
 * Formats numbers with the separators of the first locale in the app's resource configuration.
 */
@file:JvmName("LocaleKt")

package com.welsaza.android.util.extension

import android.content.Context
import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import java.text.NumberFormat
import java.util.Locale

val Configuration.activeLocale: Locale
    get() {
        // The !! throws if the configuration's locale list has no first entry.
        return ConfigurationCompat.getLocales(this)[0]!!
    }

fun Number.toLocaleString(context: Context): String {
    val configuration = context.getResources().configuration
    return NumberFormat.getNumberInstance(configuration.activeLocale).format(this)
}
