/*
 * Drives the splash with VIEW intents for app links, for a shared card link, and for a link
 * resolved through a Firestore document. For each it checks which screen the splash starts.
 * fromSplash follows every screen the splash leads to, while opened stops at the first started
 * activity and returns only its class name. The shared-card case also checks that opening a link
 * leaves the stored card unchanged until the user saves.
 */
package com.calsatec.onewallet.splash

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.billing.BillingActivity
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.detail.codes
import com.calsatec.onewallet.ui.detail.idleUntil
import com.calsatec.onewallet.ui.detail.tap
import com.calsatec.onewallet.ui.main.MainActivity
import com.calsatec.onewallet.ui.setting.AccountPreferenceActivity
import com.calsatec.onewallet.ui.setting.BackupPreferenceActivity
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URLEncoder

// P7: a card shared as a link, and the links the app opens.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LinkTest {

    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    /** The screen the splash opens for [link]. */
    private fun opened(link: String): String? {
        // Only the splash is built. Its first started activity is read without being launched, so
        // a routing check never renders the target screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, view(link)).setup().get()
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // Null when the started intent names no component.
        return shadowOf(splash).nextStartedActivity.component?.className
    }

    /**
     * Granting notifications up front keeps a permission request from being the splash's first
     * started activity.
     */
    @Before
    fun noPrompt() = shadowOf(AppApplication.INSTANCE).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @Test
    fun sharedLinkOpensAndUpdatesTheCard() {
        // The é, % and + in the title make any wrong encoding of the link show up as a changed
        // title after the round trip.
        val card = Code(title = "Café 10% +1", code = "SHARE-1", codeType = "CODE_128")
        // The id goes into the JSON, so the link can point at the stored row.
        card.id = Jobs.insert(card).single()
        // URLEncoder gives form encoding, which turns a space into + and a + into %2B.
        val detail = fromSplash(view("onewallet://detail?code=" + URLEncoder.encode(Gson().toJson(card), "UTF-8")), DetailActivity::class.java)
        tap(detail.binding.actionBottomShare)
        // Sharing starts a chooser, and the actual share intent sits in its EXTRA_INTENT.
        val share = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.startsWith("https://links.cardapp.example/"))

        // Renaming the stored card to "Old" lets the next steps tell whether opening the link
        // overwrote it.
        runBlocking(Dispatchers.IO) { AppApplication.INSTANCE.getDatabase().codeDao().update(card.copy(title = "Old")) }
        val opened = fromSplash(view(link), DetailActivity::class.java)
        // The link brings back the same card id, not a new card.
        assertEquals(card.id, opened.intent.getParcelableExtra<Code>("key_code")!!.id)
        // The saved card changes only when the user saves what the link brought.
        assertEquals(listOf("Old"), codes().map { it.title })
        tap(opened.binding.actionBottomEdit)
        tap(opened.binding.actionSave)
        // Saving from edit mode writes the link's title over "Old", and the list still holds one
        // card.
        idleUntil { codes().map { it.title } == listOf("Café 10% +1") }
    }

    @Test
    fun linksRouteToTheirScreens() {
        mapOf(
            "suggest_request" to SuggestRequestActivity::class.java, "premium" to BillingActivity::class.java,
            "setting_local_backup" to BackupPreferenceActivity::class.java, "setting_account" to AccountPreferenceActivity::class.java,
        ).forEach { (target, screen) -> assertEquals(screen.name, opened("onewallet://go?target=$target")) }
        assertEquals(MainActivity::class.java.name, opened("onewallet://home?action=action_suggest"))
        // Uri.encode percent-encodes the JSON, unlike the form encoding used for the detail link.
        assertEquals(MainActivity::class.java.name, opened("onewallet://share?code=" + Uri.encode(Gson().toJson(Code(code = "S-2")))))

        // The document's id becomes the last path segment of the web link, and its redirectUrl is
        // the app link the splash should follow.
        val flow = FirebaseFirestore.getInstance().collection("_flowlinks_").add(mapOf("redirectUrl" to "onewallet://go?target=premium")).result
        assertEquals(BillingActivity::class.java.name, opened("https://link.cardapp.example/${flow.id}"))
        // An unknown link path falls back to the main screen.
        assertEquals(MainActivity::class.java.name, opened("https://links.cardapp.example/missing"))
        // An input link without a card: the splash closes, nothing is added.
        assertTrue(Robolectric.buildActivity(SplashActivity::class.java, view("onewallet://input")).setup().get().isFinishing)
    }
}
