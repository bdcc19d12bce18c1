/*
 * Reads and sets a bottom sheet behavior's state by comparing or assigning the STATE_* constants,
 * so callers can test or change it without naming them.
 */
package com.welsaza.android.util.extension

import com.google.android.material.bottomsheet.BottomSheetBehavior

fun BottomSheetBehavior<*>.isSettling(): Boolean {
    return state == BottomSheetBehavior.STATE_SETTLING
}

fun BottomSheetBehavior<*>.isHidden(): Boolean {
    return state == BottomSheetBehavior.STATE_HIDDEN
}

fun BottomSheetBehavior<*>.isExpanded(): Boolean {
    return state == BottomSheetBehavior.STATE_EXPANDED
}

fun BottomSheetBehavior<*>.isCollapsed(): Boolean {
    return state == BottomSheetBehavior.STATE_COLLAPSED
}

val BottomSheetBehavior<*>.isDragging: Boolean
    get() = state == BottomSheetBehavior.STATE_DRAGGING

/**
 * Assigning state asks the behavior to move there; the sheet may pass through STATE_SETTLING on
 * the way, which isSettling reports.
 */
fun BottomSheetBehavior<*>.hide() {
    state = BottomSheetBehavior.STATE_HIDDEN
}

fun BottomSheetBehavior<*>.collapse() {
    state = BottomSheetBehavior.STATE_COLLAPSED
}

fun BottomSheetBehavior<*>.expand() {
    state = BottomSheetBehavior.STATE_EXPANDED
}
