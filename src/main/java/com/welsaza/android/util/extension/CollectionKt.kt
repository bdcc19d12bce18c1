/*
 * Removes just the first element matching the predicate and returns whether anything was removed.
 */
package com.welsaza.android.util.extension

inline fun <reified T> MutableCollection<T>.removeFirst(test: (T) -> Boolean): Boolean {
    for (t in this) {
        if (test(t)) {
            return remove(t)
        }
    }

    return false
}
