/*
 * Checks, after a predicate gate, whether named preferences exist: any of the given keys, or any
 * key at all.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PreferenceChecker(val context: Context, val
    prefsName: String,
    set: Set<String>, val predicate: WorkerTask, val keyPolicy: KeyPolicy) {

    val prefs: DateFormatLazy = DateFormatLazy(WgFactory(24, context, prefsName))

    /**
     * The ALL_KEYS instance, matched by identity, becomes null, meaning every stored key counts.
     */
    val keys: Set<String>? = if (set === Registry.ALL_KEYS) null else ListUtils.toSet(set)

    suspend fun checkPreferences(o: Any?): Boolean {
        if (!(predicate.invoke(o) as Boolean)) return false
        val keys = keys
        val prefs = prefs.value as SharedPreferences
        return if (keys == null) {
            prefs.all.isNotEmpty()
        } else keys.any { prefs.contains(it) }
    }
}
