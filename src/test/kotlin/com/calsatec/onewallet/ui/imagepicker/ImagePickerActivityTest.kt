/*
 * Runs the logo image search from the card form against a local HTTP server, whose address is
 * written into the preferences before each test and which is closed after it. The first test taps
 * the logo slot, picks a search result and hands the picker's result back to the form. It then
 * accepts the offered colour, so both the logo address and the background colour end up in the
 * form's input. The second test replaces the list with a content URI holding an ampersand in its
 * query and waits for that image to load.
 */
package com.calsatec.onewallet.ui.imagepicker

import app.code.dao.AppPreference
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.ui.suggest.assertNearColor
import com.calsatec.onewallet.ui.suggest.dialogShowing
import com.calsatec.onewallet.ui.suggest.latestDialog
import com.calsatec.onewallet.ui.suggest.openCardFormFromStart
import com.calsatec.onewallet.ui.detail.tap
import com.calsatec.onewallet.ui.suggest.waitUntil
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.LocalHostServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ImagePickerActivityTest {

    /**
     * A new server is created for each test and closed in tearDown.
     */
    private lateinit var server: LocalHostServer

    @Before
    fun setUp() {
        // The image search page's host points at the local server.
        server = LocalHostServer()
        val context = RuntimeEnvironment.getApplication()
        // The preference key is the resource's entry name, not its text, and the value is the
        // local server's base address.
        AppPreference.getInstance(context).putString(context.resources.getResourceEntryName(R.string.image_search_base_url), server.baseUrl)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun searchedLogoBecomesTheCardLogoAndOffersItsColour() {
        val form = openCardFormFromStart()
        form.contentBinding.editTitle.setText("Starbucks")
        tap(form.contentBinding.containerEditLogoImage)
        val started = shadowOf(form).nextStartedActivityForResult
        // The form starts the picker for a result with request code 80; the same intent is used
        // below to return the result.
        assertEquals(80, started.requestCode)

        val picker = Screens.open(started.intent) as ImagePickerActivity
        // The store page lists two apps for the query; its own logo is filtered out.
        waitUntil { picker.adapter.data.size == 2 && picker.binding.list.childCount == 2 }
        Screens.settle()
        Screens.dump(picker)
        tap(picker.binding.list.getChildAt(1))
        val url = shadowOf(picker).resultIntent.getStringExtra("key_url")
        // The picked address is the result's image path under the local server.
        assertEquals("${server.baseUrl}/play-lh.googleusercontent.com/starbucks_korea=s128", url)

        // The picker's own result code and intent are handed back as the answer to the form's
        // request.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitUntil { dialogShowing() }
        // Accepting the dialog stores the picked colour along with the logo address.
        tap(latestDialog().getActionButton(WhichButton.POSITIVE))
        assertEquals(url, form.codeInputViewModel.inputCode.logoUrl)
        assertNearColor("#1E3932", form.codeInputViewModel.inputCode.backgroundColor)
        Screens.dump(form)
    }

    @Test
    fun anImageAddressWithAnAmpersandInItsQueryLoadsAsItIs() {
        val form = openCardFormFromStart()
        form.contentBinding.editTitle.setText("Starbucks")
        tap(form.contentBinding.containerEditLogoImage)
        val picker = Screens.open(shadowOf(form).nextStartedActivityForResult.intent) as ImagePickerActivity
        waitUntil { picker.adapter.data.size == 2 && picker.binding.list.childCount == 2 }
        val logo = Uri.parse("content://logos/icon?size=64&shape=round")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The resolver returns a 64×64 PNG for exactly this URI, so a load succeeds only if the
        // URI reaches it intact.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(logo) { png.inputStream() }
        picker.adapter.setList(listOf(logo.toString()))
        // A drawable appears only when the address loads as given, with its ampersand and query
        // kept.
        waitUntil { picker.binding.list.childCount == 1 && picker.binding.list.getChildAt(0).findViewById<ImageView>(R.id.image).drawable != null }
    }
}
