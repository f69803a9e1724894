/*
 * Binds one detail row that shows a code as a barcode, a QR code or a text message, chosen by the
 * Int half of the item pair. Barcode and QR bitmaps are encoded on the IO dispatcher in coroutines
 * on the holder's own scope, and each bind cancels the previous ones before launching. Every
 * branch sets the visibility of all five views, because a recycled holder keeps whatever state the
 * previous item left. A type other than 0, 1 or 2 only cancels pending work and leaves the views
 * unchanged.
 */
package com.calsatec.onewallet.ui.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.util.BarcodeFormatFilter
import util.CardCompany
import app.ui.util.ColorUtils
import app.ui.util.gone
import app.ui.util.visible
import kotlin.coroutines.CoroutineContext

class DetailCodeItemViewHolder(
    v: View,
) : RecyclerView.ViewHolder(v),
    CoroutineScope {
    val ivBarcode = v.findViewById<ImageView>(R.id.ivBarcode)
    val ivQrcode = v.findViewById<ImageView>(R.id.ivQrcode)
    private val icError = v.findViewById<ImageView>(R.id.iv_error)
    private val txtMessage = v.findViewById<TextView>(R.id.txt_message)
    private val icCardType = v.findViewById<ImageView>(R.id.ic_card)

    /**
     * One SupervisorJob for the holder, whose coroutines each bind cancels, so a code still being
     * drawn for an earlier item never lands on the new one. Code after withContext resumes on the
     * main thread, where views may be touched.
     */
    override val coroutineContext: CoroutineContext
        = Dispatchers.Main + SupervisorJob()

    fun bindData(
        item: Pair<Int, Code>,
        cardCompany: CardCompany?,
        barcodeError: () -> Unit,
    ) {
        val (type, code) = item
        // This runs for every type, including 2, so an encode still pending for an earlier item
        // cannot later show icError on a message row.
        coroutineContext.cancelChildren()
        when (type) {
            0 -> {
                // Barcode
                ivBarcode.visible()
                ivQrcode.gone()
                icError.gone()
                txtMessage.gone()
                icCardType.gone()

                launch {
                    val barcord =
                        withContext(Dispatchers.IO) {
                            // For barcodes the format comes from codeType. Encoding runs off the
                            // main thread, and a null result marks a failure.
                            val format = BarcodeFormatFilter.toBarcodeFormat(code.codeType)
                            BarcodeFormatFilter.encode(code.code, format)
                        }
                    // Only this branch reports a failure through barcodeError. The QR branch just
                    // shows the error icon.
                    if (barcord == null) {
                        icError.visible()
                        barcodeError.invoke()
                    }
                    // This also runs when the result is null, and setting a null bitmap clears the
                    // image left by the previous item.
                    ivBarcode.setImageBitmap(barcord)
                }
            }

            1 -> {
                // QRcode
                ivBarcode.gone()
                ivQrcode.visible()
                icError.gone()
                txtMessage.gone()
                icCardType.gone()

                launch {
                    val qrcode =
                        withContext(Dispatchers.IO) {
                            // QR codes take their format from qrType rather than codeType. The
                            // content is still code.code.
                            val format = BarcodeFormatFilter.toQrFormat(code.qrType)
                            BarcodeFormatFilter.encode(code.code, format)
                        }
                    if (qrcode == null) {
                        icError.visible()
                    }
                    ivQrcode.setImageBitmap(qrcode)
                }
            }

            2 -> {
                ivBarcode.gone()
                ivQrcode.gone()
                icError.gone()
                txtMessage.visible()

                val bgColor = code.backgroundColor
                // The text colour follows the code's background colour for contrast. A dark
                // background gets the light colour resource, and any other background gets the
                // dark one.
                val isDarkBg = ColorUtils.isDarkColor(bgColor)
                val msgColor =
                    ContextCompat.getColor(
                        txtMessage.context,
                        if (isDarkBg) R.color.html_color_light else R.color.html_color_dark,
                    )
                txtMessage.setTextColor(msgColor)

                // A null cardCompany, or any value outside these seven, gives null, so no icon is
                // shown.
                val iconRes =
                    when (cardCompany) {
                        CardCompany.Company1 -> R.drawable.ic_card_1
                        CardCompany.Company2 -> R.drawable.ic_card_2
                        CardCompany.Company3 -> R.drawable.ic_card_3
                        CardCompany.Company4 -> R.drawable.ic_card_4
                        CardCompany.Company5 -> R.drawable.ic_card_5
                        CardCompany.Company6 -> R.drawable.ic_card_6
                        CardCompany.Company7 -> R.drawable.ic_card_7
                        else -> null
                    }

                if (iconRes != null) {
                    icCardType.setImageResource(iconRes)
                    icCardType.visible()
                } else {
                    // The drawable is cleared as well as hidden, so the previous item's icon does
                    // not reappear if the view is later made visible without a new image.
                    icCardType.setImageDrawable(null)
                    icCardType.gone()
                }
            }
        }
    }
}
