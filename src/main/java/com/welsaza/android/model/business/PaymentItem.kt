/*
 * Describes a payment item that carries a DoubleArray bounding box. equals and hashCode are
 * written out by hand because the generated data class versions would compare the array by
 * reference.
 */
package com.welsaza.android.model.business

data class PaymentItem(
        val type: String,
        val cityId: Int,
        val paymentId: String,
        val segmentIds: List<Int>,
        val bbox: DoubleArray,
        val address: String) {

    // bbox is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly, so an instance of a subclass never equals a PaymentItem.
        if (javaClass != other?.javaClass) return false

        other as PaymentItem

        if (type != other.type) return false
        if (cityId != other.cityId) return false
        if (paymentId != other.paymentId) return false
        if (segmentIds != other.segmentIds) return false
        if (!bbox.contentEquals(other.bbox)) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash covers the same fields as equals, and contentHashCode stays consistent with
        // contentEquals.
        var result = type.hashCode()
        result = 31 * result + cityId
        result = 31 * result + paymentId.hashCode()
        result = 31 * result + segmentIds.hashCode()
        result = 31 * result + bbox.contentHashCode()
        result = 31 * result + address.hashCode()
        return result
    }
}
