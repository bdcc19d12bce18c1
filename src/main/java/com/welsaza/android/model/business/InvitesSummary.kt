/*
 * Holds a list of invites. Only the nested Invite is Parcelable, and it is written as the avatar
 * int, the display name, and an activated flag stored as 1 or 0.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

data class InvitesSummary(val invites: List<Invite>) {
  data class Invite(val avatar: Int, val displayName: String, val activated: Boolean) : Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(avatar)
      dest.writeString(displayName)
      dest.writeInt(if (activated) 1 else 0)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Invite> = object : Parcelable.Creator<Invite> {
        override fun createFromParcel(source: Parcel): Invite {
          // The arguments are evaluated left to right, which matches the write order. The !!
          // throws on a null display name.
          return Invite(
              source.readInt(),
              source.readString()!!,
              source.readInt() != 0
          )
        }

        override fun newArray(size: Int): Array<Invite?> {
          return arrayOfNulls(size)
        }
      }
    }

  }
}
