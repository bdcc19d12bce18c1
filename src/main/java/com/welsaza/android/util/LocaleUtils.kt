/*
 * Remembers a chosen locale and makes it the JVM default. updateConfig later reapplies it to the
 * application's resources, and does nothing until setLocale has been called.
 */
package com.welsaza.android.util

import android.app.Application
import android.content.res.Configuration

import java.util.Locale

object LocaleUtils {
    private var locale: Locale? = null

    fun setLocale(locale: Locale) {
        LocaleUtils.locale = locale
        Locale.setDefault(locale)
    }

    fun updateConfig(
        app: Application,
        configuration: Configuration
    ) {
        locale?.let { newLocale ->
            val newCfg = Configuration(configuration)
            newCfg.locale = newLocale
            app.baseContext.resources.let { res ->
                res.updateConfiguration(
                    newCfg,
                    res.displayMetrics
                )
            }
        }
    }
}
