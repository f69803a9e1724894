/*
 * Code holds one saved wallet entry: its barcode or QR payload, display text, images, colour,
 * bookkeeping flags and JSON-encoded extras. It is written to a Parcel field by field and rebuilt
 * by a private constructor that reads the same fields in the same order. Derived properties parse
 * JSON kept in coordinate and extend1, and turn expiredDate into a full date or a day countdown.
 * The whole object can be turned into Gson JSON for shortcut and deep-link URLs. Two comparisons
 * exist: equals checks every stored property, while same leaves out id, sort, favorite, deleted
 * and linkType.
 */
package com.calsatec.onewallet.domain.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.net.URLEncoder
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import kotlin.Pair
import kotlin.math.abs

/**
 * Every String property defaults to "" rather than null, which the Parcel constructor relies on
 * when it asserts each read string is non-null; id alone stays nullable until the entry is stored.
 */
data class Code(
    var id: Int? = null,
    var code: String = "",
    var codeType: String = "CODE_128",
    var qrType: String = "QR_CODE",
    var repType: Int = 0,
    var title: String = "",
    var subtitle: String = "",
    var memo: String = "",
    var logoType: String = "",
    var logoUrl: String = "",
    var ImageUrl: String = "",
    var Image2Url: String = "",
    var backgroundColor: Int = Color.parseColor("#666666"),
    var category: String = "",
    var walletType : Int = WALLET_TYPE_GENERIC,
    var sort: Int = -1,
    var favorite: Int = FALSE,
    var deleted: Int = FALSE,

    var extend1: String = "",
    var extend2: String = "",
    var coordinate: String = "",
    var expiredDate: Long = 0,          // epoch millis, 0 if no expire
    var link: String = "",

    var linkType: Int = LINK_TYPE_APP   // 0 : app link, 1 : url
) : Parcelable {

    /**
     * FALSE and TRUE are Int flags, used by favorite and deleted and also as the id presence
     * marker in the Parcel layout.
     */
    companion object {
        const val FALSE = 0
        const val TRUE = 1

        const val PAGE_BARCODE = 0
        const val PAGE_QRCODE = 1
        const val PAGE_NFC = 2

        const val LINK_TYPE_APP = 0
        const val LINK_TYPE_URL = 1

        const val WALLET_TYPE_GENERIC = 0
        const val WALLET_TYPE_BOARDING_PASS = 1
        const val WALLET_TYPE_CARD = 2
        const val WALLET_TYPE_GENERIC_POINT = 10
        const val WALLET_TYPE_GENERIC_MEMBERSHIP = 11
        const val WALLET_TYPE_GENERIC_COUPON = 12
        const val WALLET_TYPE_GENERIC_GIFT = 13
        const val WALLET_TYPE_GENERIC_TICKET = 14

        const val EXTEND_TYPE_GENERIC = 0
        const val EXTEND_TYPE_BOARDING_PASS = 1
        const val EXTEND_TYPE_CREDIT_CARD = 2

        const val BOARDING_PASS_TRANSIT_TYPE_AIR = "air"
        const val BOARDING_PASS_TRANSIT_TYPE_BOAT = "boat"
        const val BOARDING_PASS_TRANSIT_TYPE_BUS = "bus"
        const val BOARDING_PASS_TRANSIT_TYPE_TRAIN = "train"
        const val BOARDING_PASS_TRANSIT_TYPE_GENERIC = "generic"

        @JvmField
        val CREATOR: Parcelable.Creator<Code> = Code.Creator()
    }

    class Creator : Parcelable.Creator<Code> {
        override fun createFromParcel(source: Parcel): Code = Code(source)
        override fun newArray(size: Int): Array<Code?> = arrayOfNulls(size)
    }

    /**
     * Any nonzero value counts as a favourite, not only TRUE.
     */
    val isFavorite: Boolean
        get() = favorite != 0

    /**
     * Reads must match writeToParcel exactly in order and type; one swapped or missing read shifts
     * every later field. The first Int is the presence flag, so the id Int is read only when the
     * flag is not FALSE.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == FALSE) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // presence flag, followed by the id only when it is set
        if (id == null) {
            writeInt(FALSE)
        } else {
            writeInt(TRUE)
            writeInt(id!!)
        }
        writeString(code)
        writeString(codeType)
        writeString(qrType)
        writeInt(repType)
        writeString(title)
        writeString(subtitle)
        writeString(memo)
        writeString(logoType)
        writeString(logoUrl)
        writeString(this@Code.ImageUrl)
        writeString(Image2Url)
        writeInt(backgroundColor)
        writeString(category)
        writeInt(walletType)
        writeInt(sort)
        writeInt(favorite)
        writeInt(deleted)
        writeString(extend1)
        writeString(extend2)
        writeString(coordinate)
        writeLong(expiredDate)
        writeString(link)
        writeInt(linkType)
    }

    /**
     * A non-positive expiredDate means no expiry and gives ""; otherwise the date is formatted in
     * the default locale's FULL style, in the default time zone.
     */
    fun formatExpiredData(): String =
        if (expiredDate <= 0) ""
        else DateFormat.getDateInstance(DateFormat.FULL)
            .format(Date(expiredDate))

    val dDay: String
        get() {
            // Entries without an expiry show no countdown.
            if (expiredDate <= 0) return ""


            // Truncating the expiry to local midnight keeps its time of day from changing the
            // count; an expiry at 23:59 tomorrow still counts as 1.
            val date = Calendar.getInstance()
                .apply {
                    time = Date(expiredDate)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }


            // Today's local midnight is the reference point for the difference.
            val today = Calendar.getInstance()
                .apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }


            // Both sides are truncated to local midnight and rounded past a daylight-saving hour: expiry two
            // days ahead gives 2 and "-2", today gives 0 and "-DAY", yesterday gives -1 and "+1".
            val diff = Math.round((date.timeInMillis - today.timeInMillis) / (24 * 60 * 60 * 1000.0))


            return if (diff >= 0) {
                if (diff == 0L) "-DAY"
                else "-$diff"
            } else {
                "+${abs(diff)}"
            }
        }


    /**
     * Parses the JSON written by putLocation. An empty string gives null, and so does any parse
     * failure, because the catch takes every Throwable. A missing latitude or longitude reads as
     * NaN, and a missing address reads as "".
     */
    val location: Pair<LatLng, String>?
        get() = if (coordinate.isEmpty()) null
        else try {
            JSONObject(coordinate).run {
                Pair(LatLng(optDouble("latitude"), optDouble("longitude")), optString("address"))
            }
        } catch (t: Throwable) {
            null
        }

    /**
     * Takes strip_image from the JSON in extend1; a missing or empty value, and an empty extend1,
     * both give null.
     */
    val stripImage: String?
        get() =
            if (extend1.isEmpty()) null
            else JSONObject(extend1)
                .optString("strip_image", "")
                .takeIf { it.isNotEmpty() }


    /**
     * True when there is any detail content to show. The location and stripImage checks parse
     * their JSON on every call.
     */
    fun hasInfo(): Boolean =
        memo.isNotEmpty() ||
                location != null ||
                stripImage != null ||
                this@Code.ImageUrl.isNotEmpty() ||
                Image2Url.isNotEmpty()


    /**
     * Replaces any previous coordinate with a JSON object of latitude, longitude and address, the
     * shape that location reads back.
     */
    fun putLocation(latLng: LatLng, address: String?) {
        coordinate =
            JSONObject().run {
                put("latitude", latLng.latitude)
                put("longitude", latLng.longitude)
                // Android's JSONObject drops the key when the value is null, so a null address
                // later reads back as "".
                put("address", address)
                toString()
            }
    }

    /**
     * Embeds the full Gson JSON, including id when it is set, as a form-encoded query value, so
     * spaces become "+" and quotes become %22.
     */
    fun makeShortcutScheme(): String =
        "onewallet://detail?code=" + URLEncoder.encode(this@Code.toJsonString(), "UTF-8")

    /**
     * Copies the entry with id, category, sort, favorite and deleted reset, so the shared data
     * carries none of this wallet's placement or flags. Gson leaves out the null id entirely. Only
     * the encoded JSON is returned, not a full URL.
     */
    fun makeDeeplinkInputSchemeCodeData(): String =
        GsonBuilder().create().toJson(
                this.copy(
                    id = null,
                    category = "",
                    sort = -1,
                    favorite = FALSE,
                    deleted = FALSE,
                )
            )
            .let {
                // If encoding fails, the fixed home link is returned instead of encoded data.
                try {
                    URLEncoder.encode(it, "UTF-8")
                } catch (e: Exception) {
                    "onewallet://home"
                }
            }


    /**
     * Returns repType unchanged, with no mapping or range check.
     */
    fun repTypeToPosition(): Int = repType


    /**
     * Compares what the entry looks like and encodes, so an imported copy made by
     * makeDeeplinkInputSchemeCodeData can match a stored one. Because category is still compared,
     * a reset category makes two such entries differ.
     */
    fun same(other: Any?): Boolean = when {
        this === other -> true
        other !is Code || other.javaClass != Code::class.java -> false

        this@Code.code != other.code -> false
        this@Code.codeType != other.codeType -> false
        this@Code.qrType != other.qrType -> false

        this@Code.title != other.title -> false
        this@Code.subtitle != other.subtitle -> false
        this@Code.memo != other.memo -> false
        this@Code.logoType != other.logoType -> false

        this@Code.logoUrl != other.logoUrl -> false
        this@Code.ImageUrl != other.ImageUrl -> false
        this@Code.Image2Url != other.Image2Url -> false
        this@Code.backgroundColor != other.backgroundColor -> false
        this@Code.category != other.category -> false
        this@Code.expiredDate != other.expiredDate -> false

        this@Code.extend1 != other.extend1 -> false
        this@Code.extend2 != other.extend2 -> false
        this@Code.coordinate != other.coordinate -> false
        this@Code.link != other.link -> false
        this@Code.walletType != other.walletType -> false
        this@Code.repType != other.repType -> false
        else -> true
    }

    /**
     * A new Gson is built on each call, and the null id is omitted from the output.
     */
    fun toJsonString(): String = GsonBuilder().create().toJson(this)

    /**
     * Checks all 24 constructor properties, including id and the bookkeeping flags, so a copy with
     * a different sort is not equal. The data-class hashCode covers the same set, so equal objects
     * hash alike.
     */
    override fun equals(obj: Any?): Boolean = when {
        this === obj -> true
        else -> obj is Code &&

                this@Code.id == obj.id &&
                this@Code.code == obj.code &&
                this@Code.codeType == obj.codeType &&
                this@Code.qrType == obj.qrType &&
                this@Code.repType == obj.repType &&
                this@Code.title == obj.title &&
                this@Code.subtitle == obj.subtitle &&
                this@Code.memo == obj.memo &&
                this@Code.logoType == obj.logoType &&
                this@Code.logoUrl == obj.logoUrl &&
                this@Code.ImageUrl == obj.ImageUrl &&
                this@Code.Image2Url == obj.Image2Url &&
                this@Code.backgroundColor == obj.backgroundColor &&
                this@Code.category == obj.category &&
                this@Code.walletType == obj.walletType &&

                this@Code.sort == obj.sort &&
                this@Code.favorite == obj.favorite &&
                this@Code.deleted == obj.deleted &&

                this@Code.extend1 == obj.extend1 &&
                this@Code.extend2 == obj.extend2 &&
                this@Code.coordinate == obj.coordinate &&
                this@Code.expiredDate == obj.expiredDate &&

                this@Code.link == obj.link &&
                this@Code.linkType == obj.linkType
    }
}
