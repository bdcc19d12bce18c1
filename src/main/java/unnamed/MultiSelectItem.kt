package unnamed

/** One option of a multi-select preference: its caption, its value and whether it is selected. */
data class MultiSelectItem(val name: String, val value: Int, val checked: Boolean)
