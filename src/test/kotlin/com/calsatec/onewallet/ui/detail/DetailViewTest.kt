package com.calsatec.onewallet.ui.detail

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.onewallet.domain.model.Code
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// P5: a saved card opened from the list: header, D-day, number, drawn code pages, copy.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailViewTest {

    @Test
    fun savedCardShowsItsHeaderAndDrawsBarcodeAndQrPages() {
        val twoDaysAhead = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L
        val code = saved(Code(code = "12345678", title = "Coffee club", subtitle = "Gold", expiredDate = twoDaysAhead))
        val activity = openDetail(code, "")
        val header = activity.binding

        assertEquals("Coffee club", header.txtTitle.text.toString())
        assertEquals("Gold", header.txtSubtitle.text.toString())
        assertEquals("C", header.txtDefaultLogo.text.toString())
        assertEquals("D-2", header.txtExpireDate.text.toString())
        assertEquals("1234  5678  ", header.txtCodeNumber.text.toString())
        assertEquals(2, header.tabLayout.tabCount)

        fun page(position: Int, id: Int): ImageView? {
            header.viewPager.setCurrentItem(position, false)
            val pages = header.viewPager.getChildAt(0) as RecyclerView
            return pages.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(id)
        }
        idleUntil { (page(0, com.calsatec.onewallet.R.id.ivBarcode)?.drawable as? BitmapDrawable)?.bitmap != null }
        idleUntil { (page(1, com.calsatec.onewallet.R.id.ivQrcode)?.drawable as? BitmapDrawable)?.bitmap != null }

        header.txtCodeNumber.performLongClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("12345678", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
