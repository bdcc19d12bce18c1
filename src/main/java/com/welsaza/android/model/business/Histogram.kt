/*
 * Holds chart data as x-axis labels, y-axis labels and bins, and parcels all three lists. Each
 * list is written as its size followed by its items. CREATOR reads each size and then builds that
 * many items with the nested CREATOR, in the order x labels, y labels, bins. Bin keeps a nullable
 * value, which is written behind a 0/1 presence flag.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

data class Histogram(
    val xLabels: List<Label>,
    val yLabels: List<Label>,
    val bins: List<Bin>
) : Parcelable {

  override fun describeContents() = 0

  /**
   * This is true when every bin has a null value. It is also true when bins is empty, because all
   * on an empty list returns true.
   */
  val isEmpty: Boolean
    get() = bins.all { it.value == null }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(xLabels.size)
    xLabels.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(yLabels.size)
    yLabels.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(bins.size)
    bins.forEach { it.writeToParcel(dest, flags) }
  }

  data class Label(
      val label: String?,
      val value: Float
  ) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(label)
      dest.writeFloat(value)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Label> {
        override fun createFromParcel(source: Parcel) = Label(
            source.readString(),
            source.readFloat()
        )

        override fun newArray(size: Int): Array<Label?> = arrayOfNulls(size)
      }
    }
  }

  data class Bin(
      val hourRange: IntArray,
      val label: String?,
      val description: String?,
      val value: Float?
  ) : Parcelable {

    override fun describeContents() = 0

    // Only the hour range and the value take part in equality
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Bin) return false
      // contentEquals compares the arrays element by element. The generated data-class equals
      // would compare the IntArray by reference.
      if (!hourRange.contentEquals(other.hourRange)) return false
      return value == other.value
    }

    override fun hashCode(): Int {
      // This matches equals by hashing only the hourRange contents and the value, so bins that
      // differ only in label or description hash alike.
      return hourRange.contentHashCode() * 31 + (value?.hashCode() ?: 0)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeIntArray(hourRange)
      dest.writeString(label)
      dest.writeString(description)
      // A 0 marks a null value. Otherwise a 1 comes before the float, and the reader checks that
      // flag before it calls readFloat.
      if (value == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeFloat(value)
      }
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Bin> {
        // createIntArray reads back the array written by writeIntArray, and the !! throws if a
        // null array comes back.
        override fun createFromParcel(source: Parcel) = Bin(
            source.createIntArray()!!,
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readFloat()
        )

        override fun newArray(size: Int): Array<Bin?> = arrayOfNulls(size)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Histogram> {
      override fun createFromParcel(source: Parcel): Histogram {
        val xLabelsSize = source.readInt()
        // Array(size) runs the lambda for indices 0 to size-1 in order, so labels come back in the
        // order they were written.
        val xLabels = Array(xLabelsSize) {
          Label.CREATOR.createFromParcel(source)
        }.toList()
        val yLabelsSize = source.readInt()
        val yLabels = Array(yLabelsSize) {
          Label.CREATOR.createFromParcel(source)
        }.toList()
        val binsSize = source.readInt()
        val bins = Array(binsSize) {
          Bin.CREATOR.createFromParcel(source)
        }.toList()
        return Histogram(
            xLabels,
            yLabels,
            bins
        )
      }

      override fun newArray(size: Int): Array<Histogram?> = arrayOfNulls(size)
    }
  }
}
