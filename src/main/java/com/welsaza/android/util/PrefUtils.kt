/*
 * Binds Kotlin properties to keys in one private SharedPreferences file. Reading a delegated
 * property calls the matching getter with its default, and assigning one writes through an editor
 * with apply. init must run before any delegate, putObject, getObject, contains or remove is used,
 * because each of them goes through prefs. Object values are stored as Gson JSON strings and read
 * back through JsonUtils.
 */
package com.welsaza.android.util

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object PrefUtils {

    /**
     * This is public because the public inline obj and getObject functions read it, and Kotlin
     * does not allow public inline code to use private members. Reading it before init throws.
     */
    lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        // Only the first init opens the file. Later calls keep that handle, even when they pass
        // another context.
        if (!::prefs.isInitialized) {
            prefs = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        }
    }

    /**
     * This is the generic form of the typed factories below. getter and setter are receiver
     * lambdas, such as a SharedPreferences read method and an Editor put method, and both are
     * called with this key on every access.
     */
    private fun <T> delegate(
        key: String,
        defaultValue: T,
        getter: SharedPreferences.(String, T) -> T,
        setter: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor,
    ): ReadWriteProperty<Any, T> {
        return object : ReadWriteProperty<Any, T> {

            /**
             * The value is read straight from prefs on every access, so nothing is cached.
             */
            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                return prefs.getter(key, defaultValue)
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
                // apply updates the in-memory values at once and writes to disk in the background
                // without reporting failure.
                prefs.edit().setter(key, value).apply()
            }
        }
    }

    fun string(
        key: String,
        defValue: String? = null,
    ): ReadWriteProperty<Any, String?> {
        return object : ReadWriteProperty<Any, String?> {

            override fun getValue(thisRef: Any, property: KProperty<*>): String? {
                return prefs.getString(key, defValue)
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
                // Android treats putString with null as removing the key, so a later read returns
                // defValue again.
                prefs.edit().putString(key, value).apply()
            }
        }
    }

    fun int(
        key: String,
        defValue: Int = 0,
    ): ReadWriteProperty<Any, Int> {
        return object : ReadWriteProperty<Any, Int> {

            override fun getValue(thisRef: Any, property: KProperty<*>): Int {
                return prefs.getInt(key, defValue)
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
                prefs.edit().putInt(key, value).apply()
            }
        }
    }

    fun boolean(
        key: String,
        defValue: Boolean = false,
    ): ReadWriteProperty<Any, Boolean> {
        return object : ReadWriteProperty<Any, Boolean> {

            override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
                return prefs.getBoolean(key, defValue)
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
                prefs.edit().putBoolean(key, value).apply()
            }
        }
    }

    fun long(
        key: String,
        defValue: Long = 0,
    ): ReadWriteProperty<Any, Long> {
        return object : ReadWriteProperty<Any, Long> {

            override fun getValue(thisRef: Any, property: KProperty<*>): Long {
                return prefs.getLong(key, defValue)
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
                prefs.edit().putLong(key, value).apply()
            }
        }
    }

    /**
     * In this nullable variant, a missing or undecodable entry reads as null.
     */
    inline fun <reified T> obj(
        key: String,
    ): ReadWriteProperty<Any, T?> {
        return object : ReadWriteProperty<Any, T?> {

            override fun getValue(thisRef: Any, property: KProperty<*>): T? {
                return getObject<T>(key)
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
                // The value is written as Gson JSON, and reads rebuild it as the reified T through
                // getObject.
                prefs.edit().putString(key, JsonUtils.gson.toJson(value)).apply()
            }
        }
    }

    inline fun <reified T : Any> obj(
        key: String,
        default: T,
    ): ReadWriteProperty<Any, T> {
        return object : ReadWriteProperty<Any, T> {

            /**
             * This falls back to default when the key is absent or its JSON fails to decode. The
             * default is not written back.
             */
            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                return getObject<T>(key) ?: default
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
                putObject(key, value)
            }
        }
    }

    fun putObject(key: String, value: Any) {
        prefs.edit().putString(key, JsonUtils.gson.toJson(value)).apply()
    }

    // Entries that fail to decode are logged by JsonUtils and dropped from the preferences
    inline fun <reified T> getObject(key: String): T? {
        // Checking contains first makes a missing key return null without passing anything to
        // JsonUtils.
        return if (prefs.contains(key)) {
            JsonUtils.fromJson<T>(prefs.getString(key, "").orEmpty()) {
                remove(key)
            }
        } else {
            null
        }
    }

    fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

}
