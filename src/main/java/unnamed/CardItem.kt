package unnamed

/**
 * One row of a ChoiceListAdapter: the value reported when it is picked, the text shown, and an
 * optional badge; an Int badge is a drawable shown at the row's end.
 */
data class CardItem(val value: Any?, val label: CharSequence?, val badge: Any?)
