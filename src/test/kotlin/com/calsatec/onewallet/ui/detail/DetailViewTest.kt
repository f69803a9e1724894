/*
 * Opens saved cards from the list and checks what the card screen shows and where each tap leads.
 * Every test stores its own card with saved() and opens it with openDetail(). Drawing of codes and
 * loading of images finish in the background, so each check waits with idleUntil until a bitmap or
 * drawable is present. Taps on the code, the more icon, the logo and the photo open further
 * screens, which are run from the started intents. Other checks cover the clipboard copy, the
 * favourite flag and a stale code draw being dropped when a page is bound again.
 */
package com.calsatec.onewallet.ui.detail

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.onewallet.domain.model.Code
import androidx.viewpager.widget.ViewPager
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// P5: a saved card opened from the list: header, D-day, number, drawn code pages, copy; full-screen code,
// info, logo and photo screens, favourite, the payment card's company icon.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailViewTest {

    @Test
    fun savedCardShowsItsHeaderAndDrawsBarcodeAndQrPages() {
        // 172,800,000 ms ahead is two days away, read as "D-2".
        val twoDaysAhead = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L
        val code = saved(Code(code = "12345678", title = "Coffee club", subtitle = "Gold", expiredDate = twoDaysAhead))
        val activity = openDetail(code, "")
        val header = activity.binding

        assertEquals("Coffee club", header.txtTitle.text.toString())
        assertEquals("Gold", header.txtSubtitle.text.toString())
        // With no logo image, the title's first letter stands as the logo.
        assertEquals("C", header.txtDefaultLogo.text.toString())
        assertEquals("D-2", header.txtExpireDate.text.toString())
        // An all-digit number is split into groups of four, each followed by two spaces, the last
        // group too.
        assertEquals("1234  5678  ", header.txtCodeNumber.text.toString())
        // A plain number gets two pages, a barcode and a QR code.
        assertEquals(2, header.tabLayout.tabCount)

        // The pager's first child is the RecyclerView that holds its pages; moving without
        // animation lays the chosen page out at once, and the page is null until it is bound.
        fun page(position: Int, id: Int): ImageView? {
            header.viewPager.setCurrentItem(position, false)
            val pages = header.viewPager.getChildAt(0) as RecyclerView
            return pages.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(id)
        }
        idleUntil { (page(0, R.id.ivBarcode)?.drawable as? BitmapDrawable)?.bitmap != null }
        idleUntil { (page(1, R.id.ivQrcode)?.drawable as? BitmapDrawable)?.bitmap != null }

        header.txtCodeNumber.performLongClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The long-press copy holds the raw number, without the spaces the header shows.
        assertEquals("12345678", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aCodePageBoundAgainShowsOnlyItsNewCode() {
        val detail = openDetail(saved(Code(code = "12345678", title = "Coffee club")), "")
        val pages = detail.binding.viewPager.getChildAt(0) as RecyclerView
        idleUntil { pages.findViewHolderForAdapterPosition(0) != null }
        val holder = pages.findViewHolderForAdapterPosition(0) as DetailCodeItemViewHolder
        // Bound again before its first code is drawn, as in fast scrolling: a number EAN-13 cannot hold, then a good one.
        var errors = 0
        // The error callback counts failures; the first bind's bad number must never reach it once
        // the second bind replaces it.
        holder.bindData(0 to Code(code = "ABC", codeType = "EAN_13"), null) { errors++ }
        holder.bindData(0 to Code(code = "87654321", codeType = "CODE_128"), null) { errors++ }
        idleUntil { (holder.ivBarcode.drawable as? BitmapDrawable)?.bitmap != null }
        // About 200 ms of waiting lets the first, stale draw finish and report late, if it were
        // going to.
        repeat(10) { Thread.sleep(20); idle() }
        assertEquals(0, errors)
        // The error icon stays hidden, so only the new code's result was shown.
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.iv_error).visibility)
    }

    @Test
    fun tapOnTheDrawnCodeOpensItFullScreen() {
        val detail = openDetail(saved(Code(code = "12345678", title = "Coffee club")), "")
        val pages = detail.binding.viewPager.getChildAt(0) as RecyclerView
        idleUntil { pages.findViewHolderForAdapterPosition(0) != null }
        tap(pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ivBarcode))
        val full = Screens.open(shadowOf(detail).nextStartedActivity) as CodeExpendActivity
        val pager = full.findViewById<ViewPager>(R.id.pager)
        // The full-screen pager opens on the page that was tapped, position 0.
        assertEquals(0, pager.currentItem)
        idleUntil { ((pager.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView).drawable != null }
        assertTrue("Coffee club" in Screens.dump(full))
    }

    @Test
    fun infoScreenShowsMemoStripLogoAndMapAndOpensThePhotos() {
        val png = picture()
        // One PNG serves as logo, front and back photo and strip image; the strip is read from the
        // JSON in extend1.
        val code = Code(code = "12345678", title = "Coffee club", memo = "Ask for the stamp", logoUrl = png,
            ImageUrl = png, Image2Url = png, extend1 = """{"type":0,"strip_image":"$png"}""")
        // Giving the card a location is what makes the info screen show its map.
        val detail = openDetail(saved(code.apply { putLocation(LatLng(37.5, 127.0), "Seoul") }), "")
        tap(detail.binding.iconMore)
        val info = Screens.open(shadowOf(detail).nextStartedActivity) as TextDetailActivity
        idleUntil { info.binding.image.drawable != null && info.binding.imgLogo.drawable != null }
        assertTrue(info.binding.mapContainer.isShown)
        assertTrue(Screens.dump(info).containsAll(listOf("Coffee club", "Ask for the stamp")))
        tap(info.binding.originImage2)
        val photos = Screens.open(shadowOf(info).nextStartedActivity) as OriginImageActivity
        val pager = photos.findViewById<ViewPager>(R.id.pager)
        // The photo screen pages through both photos, front and back, whichever one was tapped.
        assertEquals(2, pager.adapter!!.count)
        idleUntil { pager.getChildAt(0).findViewById<SubsamplingScaleImageView>(R.id.photo_view).isImageLoaded }
        Screens.dump(photos)
    }

    @Test
    fun logoTapOpensTheLogoScreen() {
        val detail = openDetail(saved(Code(code = "12345678", title = "Coffee club", logoUrl = picture())), "")
        tap(detail.binding.logoImage)
        val logo = Screens.open(shadowOf(detail).nextStartedActivity) as LogoImageDetailActivity
        idleUntil { (logo.findViewById<ImageView>(R.id.image).drawable as? BitmapDrawable)?.bitmap != null }
    }

    @Test
    fun favouriteTogglesTheStoredFlag() {
        val code = saved(Code(code = "12345678", title = "Coffee club"))
        tap(openDetail(code, "").binding.actionBottomFavorite)
        // A card starts unmarked, so one tap stores favorite as 1.
        idleUntil { stored(code.id!!)?.favorite == 1 }
    }

    @Test
    fun paymentCardShowsItsCompanyIcon() {
        // walletType 2 marks a payment card, whose page shows the company icon once detected.
        val detail = openDetail(saved(Code(code = "4111111111111111", title = "Visa", walletType = 2)), "")
        val pages = detail.binding.viewPager.getChildAt(0) as RecyclerView
        idleUntil { pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.ic_card)?.isShown == true }
        Screens.dump(detail, "PaymentCard")
    }
}
