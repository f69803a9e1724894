package com.calsatec.onewallet.ui.suggestrequest

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import app.code.dao.AppPreference
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.SuggestRequest
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.main.MainActivity
import com.calsatec.onewallet.ui.imagepicker.ImagePickerActivity
import com.calsatec.onewallet.ui.suggest.assertNearColor
import com.calsatec.onewallet.ui.suggest.dialogShowing
import com.calsatec.onewallet.ui.suggest.latestDialog
import com.calsatec.onewallet.ui.suggest.pickInLatestDialog
import com.calsatec.onewallet.ui.detail.tap
import com.calsatec.onewallet.ui.suggest.waitUntil
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocalHostServer
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SuggestRequestActivityTest {

    /**
     * This is captured per test instance, before setUp changes the zone, so tearDown can restore
     * it.
     */
    private val timeZone = TimeZone.getDefault()
    private lateinit var server: LocalHostServer

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
        server = LocalHostServer()
        // Granted before, so the main screen goes straight to the link instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val context = RuntimeEnvironment.getApplication()
        AppPreference.getInstance(context).putString(context.resources.getResourceEntryName(R.string.image_search_base_url), server.baseUrl)
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(timeZone)
        // Clears the error that failedWriteReportsFailureAndKeepsTheForm sets, so writes in later
        // tests succeed again.
        FirebaseDatabase.getInstance().setWriteError(null)
        server.close()
    }

    /** The form from its link: the app ran once before (the main screen sets the Remote Config defaults), then the link opens the form. */
    private fun openForm(): SuggestRequestActivity {
        // This launcher run must come before the link run, which reuses what it left in place.
        Screens.run(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), MainActivity::class.java)
        return Screens.run(
            SplashActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("onewallet://go?target=suggest_request")),
            SuggestRequestActivity::class.java
        ) as SuggestRequestActivity
    }

    /** The form from its link, with a title, a logo from the logo picker (and its colour) and a wallet type. */
    private fun filledForm(title: String): SuggestRequestActivity {
        val form = openForm()
        form.binding.editTitle.setText(title)
        tap(form.binding.containerEditLogoImage)
        val pick = shadowOf(form).nextStartedActivityForResult
        // The form starts the logo picker for request 80.
        assertEquals(80, pick.requestCode)
        val picker = Screens.open(pick.intent) as ImagePickerActivity
        // The test waits for laid-out rows as well as data, so that getChildAt(0) is a real row.
        waitUntil { picker.adapter.data.isNotEmpty() && picker.binding.list.childCount > 0 }
        tap(picker.binding.list.getChildAt(0))
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The logo's colour is offered for the card.
        waitUntil { dialogShowing() }
        // Accepting the offered colour is what gives the request the logo-derived bi_color checked
        // later.
        tap(latestDialog().getActionButton(WhichButton.POSITIVE))
        tap(form.binding.editWalletType)
        // Item 3 of the wallet-type dialog, which is stored as wallet_type "3".
        pickInLatestDialog(3)
        return form
    }

    /**
     * Every child under new_suggest_request is read, and children that do not map to
     * SuggestRequest are dropped.
     */
    private fun storedRequests() = FirebaseDatabase.getInstance().reference.child("new_suggest_request").get().result
        .children.mapNotNull { it.getValue(SuggestRequest::class.java) }

    @Test
    fun sendStoresTheRequest() {
        val form = filledForm("Starbucks")
        assertEquals(View.VISIBLE, form.binding.btnSend.visibility)
        Screens.settle()
        Screens.dump(form)

        tap(form.binding.btnSend)
        waitUntil { form.isFinishing }
        // single fails unless exactly one stored request has this title.
        val request = storedRequests().single { it.title == "Starbucks" }
        // The logo url is the local server plus the lower-cased title, so "Starbucks" gives
        // starbucks=s128.
        assertEquals("${server.baseUrl}/play-lh.googleusercontent.com/starbucks=s128", request.logo_url)
        // The colour is compared within 8 per channel, not exactly, against the colour the logo
        // should give.
        assertNearColor("#00704A", android.graphics.Color.parseColor(request.bi_color))
        assertEquals("3", request.wallet_type)
        // KR is the country expected with the Seoul zone set in setUp.
        assertEquals("KR", request.country_code)
        // The form never chose a barcode type, so these two values are what the request holds
        // without one.
        assertEquals("CODE_128", request.barcode_type)
        assertEquals("QR_CODE", request.qrcode_type)
    }

    @Test
    fun aLogoThatCannotLoadKeepsTheFormOpen() {
        val form = openForm()
        Jobs.noUncaught {
            form.setLogoUrl("${server.baseUrl}/play-lh.googleusercontent.com/no_such_app=s128")
            // Twenty-five rounds of idling plus a 20 ms sleep give the failed load about half a
            // second to come back.
            repeat(25) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        }
        // A logo that fails to load must not raise the colour dialog.
        assertFalse(dialogShowing())
    }

    @Test
    fun failedWriteReportsFailureAndKeepsTheForm() {
        val form = filledForm("IKEA")
        // The error is set only after the form is filled, so only the send meets it.
        FirebaseDatabase.getInstance().setWriteError(Exception("Permission denied"))
        tap(form.binding.btnSend)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(form.getString(R.string.suggest_request_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
        assertFalse(storedRequests().any { it.title == "IKEA" })
        // The activity never set a result, so it keeps the cancelled code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).resultCode)
    }
}
