/*
 * Holds one stored code with its display text and colour, and flattens it into an Android Parcel
 * so it can pass between components. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so any added or moved field must
 * change in both places.
 */
package com.calsatec.onewallet.domain.model

import android.os.Parcel
import android.os.Parcelable

data class WearCode(
    val id: Int?,

    val code: String,
    val codeType: String,
    val qrType: String,

    val repType: Int,
    val title: String,
    val subtitle: String?,
    val memo: String,
    val backgroundColor: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the nullable id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(code)
        dest.writeString(codeType)
        dest.writeString(qrType)
        dest.writeInt(repType)
        dest.writeString(title)
        // Subtitle is the only string that may be null, both when written and when read back.
        dest.writeString(subtitle)
        dest.writeString(memo)
        dest.writeInt(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WearCode> {
        override fun createFromParcel(parcel: Parcel): WearCode {
            // Reads must mirror the write order exactly, and the !! on the other strings throws if
            // the parcel holds a null there.
            return WearCode(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WearCode?> {
            return arrayOfNulls(size)
        }
    }
}
