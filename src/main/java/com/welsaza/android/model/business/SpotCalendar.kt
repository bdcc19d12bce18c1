/*
 * Holds calendar and garage data as nested Parcelable value classes so that it can travel through
 * Android Parcels. Each class writes its fields in a fixed order. A nested list is written as its
 * count followed by each element's own writeToParcel output. The matching Parcel constructor reads
 * the same fields in the same order, and each CREATOR builds an instance from it. Reads and writes
 * must change together, because a Parcel holds no field names and one misordered field shifts
 * every later read.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

object SpotCalendar {

	data class Item(
		val name: String,
		val months: List<DaysGroup>,
		val prices: List<DaysGroup>?,
		val permits: List<String>?
	) : Parcelable {

		/**
		 * Reads the name, the month count and that many DaysGroup records, then the price marker,
		 * then the permits, in the same order that writeToParcel writes them.
		 */
		constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.readInt().let { size ->
				ArrayList<DaysGroup>(size).apply {
					repeat(size) { add(DaysGroup.CREATOR.createFromParcel(parcel)) }
				}
			},
			// A zero marker means no price list was written
			parcel.readInt().takeIf { it != 0 }?.let {
				// Runs only after a marker of 1. For example, marker 1 and count 2 read two
				// DaysGroup records, while marker 1 and count 0 give an empty list rather than
				// null.
				parcel.readInt().let { size ->
					ArrayList<DaysGroup>(size).apply {
						repeat(size) { add(DaysGroup.CREATOR.createFromParcel(parcel)) }
					}
				}
			},
			parcel.createStringArrayList()
		) {
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(name)
			parcel.writeInt(months.size)
			months.forEach { it.writeToParcel(parcel, flags) }

			// The marker keeps null apart from empty: a null list writes only 0, while an empty
			// list writes 1 and then 0.
			if (prices != null) {
				parcel.writeInt(1)
				parcel.writeInt(prices.size)
				prices.forEach { it.writeToParcel(parcel, flags) }
			} else {
				parcel.writeInt(0)
			}

			// writeStringList records a null list as length -1, which createStringArrayList reads
			// back as null, so a null permits stays null.
			parcel.writeStringList(permits)
		}

		override fun describeContents(): Int {
			return 0
		}

		/**
		 * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
		 * unparcelling, and newArray returns an all-null array for the caller to fill.
		 */
		companion object CREATOR : Parcelable.Creator<Item> {
			override fun createFromParcel(parcel: Parcel): Item {
				return Item(parcel)
			}

			override fun newArray(size: Int): Array<Item?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class DaysGroup(
		val title: String?,
		val days: List<Days>
	) : Parcelable {

		/**
		 * The title may be null because readString returns null for a null that writeString wrote.
		 */
		constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readInt().let { size ->
				ArrayList<Days>(size).apply {
					// Each Days read consumes exactly the title and hours list that
					// Days.writeToParcel wrote.
					repeat(size) { add(Days.CREATOR.createFromParcel(parcel)) }
				}
			}
		) {
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(title)
			parcel.writeInt(days.size)
			days.forEach { it.writeToParcel(parcel, flags) }
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<DaysGroup> {
			override fun createFromParcel(parcel: Parcel): DaysGroup {
				return DaysGroup(parcel)
			}

			override fun newArray(size: Int): Array<DaysGroup?> {
				return arrayOfNulls(size)
			}
		}

	}

	data class Days(
		val title: String,
		val hours: List<String>
	) : Parcelable {

		/**
		 * Both reads use !!, so a Parcel carrying a null title or a null list throws
		 * NullPointerException here.
		 */
		constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.createStringArrayList()!!
		) {
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(title)
			parcel.writeStringList(hours)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<Days> {
			override fun createFromParcel(parcel: Parcel): Days {
				return Days(parcel)
			}

			override fun newArray(size: Int): Array<Days?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class Holidays(
		val title: String,
		val days: List<String>
	) : Parcelable {

		constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.createStringArrayList()!!
		) {
		}

		/**
		 * Holidays and GarageEntry share this layout of a title followed by a string list.
		 */
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(title)
			parcel.writeStringList(days)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<Holidays> {
			override fun createFromParcel(parcel: Parcel): Holidays {
				return Holidays(parcel)
			}

			override fun newArray(size: Int): Array<Holidays?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class GarageSection(
		val title: String,
		val entries: List<GarageEntry>
	) : Parcelable {

		/**
		 * The layout matches DaysGroup, except that the title must not be null.
		 */
		constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.readInt().let { size ->
				ArrayList<GarageEntry>(size).apply {
					repeat(size) { add(GarageEntry.CREATOR.createFromParcel(parcel)) }
				}
			}
		) {
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(title)
			parcel.writeInt(entries.size)
			entries.forEach { it.writeToParcel(parcel, flags) }
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<GarageSection> {
			override fun createFromParcel(parcel: Parcel): GarageSection {
				return GarageSection(parcel)
			}

			override fun newArray(size: Int): Array<GarageSection?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class GarageEntry(
		val title: String,
		val values: List<String>
	) : Parcelable {

		constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.createStringArrayList()!!
		) {
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(title)
			parcel.writeStringList(values)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<GarageEntry> {
			override fun createFromParcel(parcel: Parcel): GarageEntry {
				return GarageEntry(parcel)
			}

			override fun newArray(size: Int): Array<GarageEntry?> {
				return arrayOfNulls(size)
			}
		}
	}
}
