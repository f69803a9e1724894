package com.calsatec.onewallet.ui.suggest

import com.calsatec.onewallet.ui.detail.tap
import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import app.code.dao.AppPreference
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.SuggestCard
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.LocalHostServer
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SuggestCardListActivityTest {

    /**
     * JUnit makes a new instance for each test, so this field holds the zone from before setUp
     * changes it, and tearDown puts that zone back.
     */
    private val timeZone = TimeZone.getDefault()
    private lateinit var server: LocalHostServer

    @Before
    fun setUp() {
        // The device is in Korea; templates wait in the Realtime Database for GLOBAL, KR and US.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
        // Templates are stored under new_suggest_card/<region>/<id>, and these three are written
        // before any screen opens.
        val cards = FirebaseDatabase.getInstance().reference.child("new_suggest_card")
        cards.child("GLOBAL/g1").setValue(SuggestCard(title = "IKEA Family", bi_color = "#0058A3"))
        // This is the only one of the three templates that carries a card_type.
        cards.child("KR/k1").setValue(SuggestCard(title = "Olive Young", bi_color = "#9ACD32", card_type = "2"))
        cards.child("US/u1").setValue(SuggestCard(title = "Target Circle", bi_color = "#CC0000"))
        server = LocalHostServer()
        // Granted before, so the main screen goes straight to the link instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val context = RuntimeEnvironment.getApplication()
        // The preference key is the resource entry name of R.string.image_search_base_url, and its
        // value is the local server. That is why the logo urls checked below begin with
        // server.baseUrl.
        AppPreference.getInstance(context).putString(context.resources.getResourceEntryName(R.string.image_search_base_url), server.baseUrl)
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(timeZone)
        server.close()
    }

    /**
     * Runs from the splash with the deep link all the way to the list, so every test starts from
     * the same route.
     */
    private fun openList() = Screens.run(
        SplashActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("onewallet://home?action=action_suggest")),
        SuggestCardListActivity::class.java
    ) as SuggestCardListActivity

    /**
     * Header rows are skipped, so this gives only the template titles, in adapter order.
     */
    private fun SuggestCardListActivity.cardTitles() =
        (binding.recyclerView.adapter as SuggestCodeListAdapter).data.filter { !it.isHeader }.map { it.suggestCard.title }

    /**
     * Only rows currently attached to the RecyclerView are searched, and first throws if no holder
     * has that title.
     */
    private fun SuggestCardListActivity.holderOf(title: String) =
        (0 until binding.recyclerView.childCount)
            .map { binding.recyclerView.getChildViewHolder(binding.recyclerView.getChildAt(it)) }
            .filterIsInstance<SuggestCodeItemViewHolder>().first { it.code?.title == title }

    @Test
    fun countrySectionsAndCountryPickerThenTemplateOpensNewCard() {
        val list = openList()
        waitUntil { list.binding.recyclerView.adapter != null }
        // With the Seoul zone set, GLOBAL and KR are listed and US is not.
        assertEquals(listOf("IKEA Family", "Olive Young"), list.cardTitles())
        assertTrue(Screens.dump(list).containsAll(listOf("Global", "South Korea", "IKEA Family", "Olive Young")))

        // Country picker: the countries of Remote Config new_suggest_card_locale
        shadowOf(list).clickMenuItem(R.id.action_option)
        // Picks the row that lists "US" in the activity's countryNames, whatever its position in
        // that list.
        pickInLatestDialog(list.countryNames.indexOfFirst { it.country == "US" })
        waitUntil { list.cardTitles().contains("Target Circle") }
        // US replaces KR, while GLOBAL stays at the top.
        assertEquals(listOf("IKEA Family", "Target Circle"), list.cardTitles())
        Screens.settle()
        Screens.dump(list, "SuggestCardList-US")

        // A template of no particular type asks for the card type, then opens a new card from it.
        tap(list.holderOf("Target Circle").cardView)
        // Item 1 of the card-type dialog; this choice ends up as walletType 11 below.
        pickInLatestDialog(1)
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(48, started.requestCode)
        assertEquals(DetailActivity::class.java.name, started.intent.component!!.className)
        val code = started.intent.getParcelableExtra<Code>("key_code")!!
        assertEquals("Target Circle", code.title)
        // backgroundColor is the template's bi_color parsed, here "#CC0000".
        assertEquals(Color.parseColor("#CC0000"), code.backgroundColor)
        assertEquals(11, code.walletType)
        val detail = Screens.open(started.intent)
        assertTrue(Screens.dump(detail).contains("Target Circle"))
    }

    @Test
    fun searchFiltersAndOwnCardHeaderTakesFoundLogo() {
        val list = openList()
        waitUntil { list.binding.recyclerView.adapter != null }
        list.binding.editSearch.setText("IKEA")
        waitUntil { list.cardTitles() == listOf("IKEA Family") }

        // No template matches: the image search finds a logo for the header's own card.
        list.binding.editSearch.setText("Decathlon")
        // With no template matching "Decathlon", the test waits for selectedId to be set, which
        // happens only after the search for a logo.
        waitUntil { list.selectedId != null }
        val header = list.headerBinding!!
        assertEquals("Decathlon", header.headerTitle.text.toString())
        // The found logo url is the local server followed by the lower-cased title, so "Decathlon"
        // gives .../play-lh.googleusercontent.com/decathlon=s128.
        assertEquals("${server.baseUrl}/play-lh.googleusercontent.com/decathlon=s128", list.selectedLogoUrl)
        Screens.settle()
        Screens.dump(list, "SuggestCardList-own")

        tap(header.root)
        // Item 0 of the type dialog; this choice ends up as walletType 10 below.
        pickInLatestDialog(0)
        val started = shadowOf(list).nextStartedActivityForResult
        val code = started.intent.getParcelableExtra<Code>("key_code")!!
        assertEquals("Decathlon", code.title)
        assertEquals(list.selectedLogoUrl, code.logoUrl)
        // The card's background colour is expected to be the value held in selectedId.
        assertEquals(list.selectedId, code.backgroundColor)
        assertEquals(10, code.walletType)
    }

    @Test
    fun openedFromCardFormReturnsTheTemplate() {
        val form = openCardFormFromStart()
        tap(form.contentBinding.txtSuggest)
        val started = shadowOf(form).nextStartedActivityForResult
        // The form starts the list for request 112.
        assertEquals(112, started.requestCode)
        val list = Screens.open(started.intent) as SuggestCardListActivity
        waitUntil { list.binding.recyclerView.adapter != null }
        // Opened from the form, the list shows no own-card header.
        assertFalse(list.headerBinding != null)
        tap(list.holderOf("Olive Young").cardView)
        // Here a tap finishes the list at once, with no type dialog.
        assertTrue(list.isFinishing)

        // Delivers the list's result to the form for the intent it started.
        shadowOf(form).receiveResult(started.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        waitUntil { form.codeInputViewModel.inputCode.title == "Olive Young" }
        assertEquals(Color.parseColor("#9ACD32"), form.codeInputViewModel.inputCode.backgroundColor)
        assertTrue(Screens.dump(form, "DetailActivity-template").contains("Olive Young"))
    }
}
