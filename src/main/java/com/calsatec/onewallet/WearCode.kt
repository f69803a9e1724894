/*
 * Carries one stored code with its display texts and background colour across Parcel boundaries;
 * writeToParcel writes fields in a fixed order and Creator reads them back in that same order, so
 * both must change together.
 */
package com.calsatec.onewallet

import android.os.Parcel
import android.os.Parcelable
import androidx.core.graphics.ColorUtils

data class WearCode(val id: Int?,
                    val code: String,
                    val codeType: String,
                    val qrType: String,
                    val repType: Int,
                    val title: String,
                    val subtitle: String?,
                    val memo: String,
                    val backgroundColor: Int) : Parcelable {

    /**
     * Luminance runs from 0 to 1, so black returns true and white false.
     */
    fun isDarkTonBackground(): Boolean = ColorUtils.calculateLuminance(backgroundColor) < 0.5

    override fun describeContents()= 0


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A leading 0 marks a missing id; otherwise 1 is followed by the id
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(code)
        writeString(codeType)
        writeString(qrType)
        writeInt(repType)
        writeString(title)
        writeString(subtitle)
        writeString(memo)
        writeInt(backgroundColor)
    }

    class Creator : Parcelable.Creator<WearCode> {
        /**
         * A 0 flag yields a null id, else the next int is the id; a null in any string but
         * subtitle throws.
         */
        override fun createFromParcel(source: Parcel): WearCode = WearCode(if (source.readInt() == 0) null else source.readInt(),
                source.readString()!!, source.readString()!!, source.readString()!!,
                source.readInt(), source.readString()!!, source.readString(),
                source.readString()!!, source.readInt())
        override fun newArray(size: Int): Array<WearCode?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<WearCode> = Creator()
    }
}
