package app.detail.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.suggestrequest.callbacks.BarcodeFormatClickHandler
import app.suggestrequest.callbacks.BarcodeTypeClickHandler
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.DetailCodeItemViewHolder
import util.CardType

/**
 * The detail screen's code pages (ViewPager2): each item is (page type, code), 0 barcode, 1 QR,
 * 2 payment card. A tap on a barcode or QR image hands its page type to [callback].
 */
class IndexCallbackHolder(val callback: (Int) -> Unit) : RecyclerView.Adapter<DetailCodeItemViewHolder>() {

    var items: List<Pair<Int, Code>> = emptyList()

    /** The payment-card network of the code, for the card page's icon. */
    var type: CardType? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailCodeItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_code, parent, false)
        return DetailCodeItemViewHolder(view).apply {
            ivBarcode.setOnClickListener { BarcodeTypeClickHandler(this@IndexCallbackHolder, 1).invoke(it) }
            ivQrcode.setOnClickListener { BarcodeFormatClickHandler(this@IndexCallbackHolder, 1).invoke(it) }
        }
    }

    override fun onBindViewHolder(holder: DetailCodeItemViewHolder, position: Int) {
        holder.bindData(items[position], type?.company) {}
    }
}
