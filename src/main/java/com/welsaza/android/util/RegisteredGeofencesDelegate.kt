package com.welsaza.android.util

import com.google.gson.JsonSyntaxException
import unnamed.LogDispatcher
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * This RegisteredGeofencesDelegate acts as a `var` from other classes point of view, storing the value as JSON
 * in Preferences.
 *
 * @param refName - The key in Preferences to use for storing the value.
 * @param defaultValue - The default value to be returned when no valid stored value exists.
 */
class RegisteredGeofencesDelegate(
    private val refName: String,
    private val defaultValue: Set<String>
) : ReadWriteProperty<Any, Set<String>> {
    /**
     * Returns defaultValue when the key is absent, the JSON is malformed, or it decodes to null,
     * as Gson does for an empty string.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Set<String> {
        return when {
            PrefUtils.prefs.contains(refName) -> {
                val json = PrefUtils.prefs.getString(refName, "") ?: ""
                var result: Set<String>? = null
                try {
                    result = JsonUtils.gson.fromJson(json, object : TypeToken<Set<String>>() {}.type)
                } catch (e: JsonSyntaxException) {
                    LogDispatcher.e("JsonUtils", String.format("Failed to decode json: %s", e.message), null)
                }
                // Drop a stored value that can't be decoded
                if (result == null) {
                    // Removing the bad entry lets later reads go straight to defaultValue without
                    // decoding again.
                    PrefUtils.remove(refName)
                }
                result
            }
            else -> null
        } ?: defaultValue
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>) {
        // apply() updates the in-memory preferences at once, so the next read sees the new set
        // even before it reaches disk.
        PrefUtils.prefs.edit().putString(refName, JsonUtils.gson.toJson(value)).apply()
    }
}
