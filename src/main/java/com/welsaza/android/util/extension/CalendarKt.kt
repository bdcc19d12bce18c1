@file:JvmName("CalendarKt")

package com.welsaza.android.util.extension

import java.util.Calendar

fun Calendar.getDay(): Int {
    return get(Calendar.DAY_OF_MONTH)
}

/**
 * Return Month index from 0, so January is 0 and December is 11.
 */
fun Calendar.getMonth(): Int {
    return get(Calendar.MONTH)
}

fun Calendar.getYear(): Int {
    return get(Calendar.YEAR)
}

// Clears the fields below the given Calendar field (SECOND, MINUTE, HOUR or DAY_OF_MONTH)
fun Calendar.truncateTo(field: Int) {
    // Relies on Calendar field constants growing finer from DAY_OF_MONTH to SECOND, so a coarser
    // field also clears every finer one.
    if (field <= Calendar.SECOND) {
        set(Calendar.MILLISECOND, 0)
    }
    if (field <= Calendar.MINUTE) {
        set(Calendar.SECOND, 0)
    }
    if (field <= Calendar.HOUR) {
        set(Calendar.MINUTE, 0)
    }
    // HOUR_OF_DAY, not HOUR, so the result is midnight regardless of AM/PM.
    if (field <= Calendar.DAY_OF_MONTH) {
        set(Calendar.HOUR_OF_DAY, 0)
    }
}

/**
 * Works on a clone, leaving the receiver unchanged; 90 moves ahead 1h30, negatives go back.
 */
fun Calendar.newInstance(offsetMinutes: Int = 0): Calendar {
    return (clone() as Calendar).apply { add(Calendar.MINUTE, offsetMinutes) }
}
