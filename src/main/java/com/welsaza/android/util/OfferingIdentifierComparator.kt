/*
 * Orders offerings by where their identifier sits in availableOfferings. With the list [a, b], a
 * (0) comes before b (1), and an unlisted z (-1) comes before both.
 */
package com.welsaza.android.util

import com.revenuecat.purchases.Offering

class OfferingIdentifierComparator(private val availableOfferings: List<String>) : Comparator<Offering> {

    override fun compare(o1: Offering, o2: Offering): Int {
        val x = availableOfferings.indexOf(o1.identifier)
        val y = availableOfferings.indexOf(o2.identifier)

        return x compareTo y
    }
}
