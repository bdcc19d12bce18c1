package unnamed

/** One row of a choice list: the value reported when picked, its label, and an optional badge. */
data class CardItem(val value: String, val label: CharSequence, val badge: Int?)
