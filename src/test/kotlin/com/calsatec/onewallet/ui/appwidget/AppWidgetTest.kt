/*
 * Covers the three home-screen entries to a card. The first is a widget pinned from the detail
 * screen's more menu, whose gear reopens the settings to switch cards. The second is a widget
 * bound by the launcher, whose configure activity asks for a card. The third is a dynamic shortcut
 * that reopens the card through the splash. Rows are found by their visible text, and the tap goes
 * to the nearest clickable ancestor. Widget content is read from the shadow AppWidgetManager's
 * rendered views. Because redraws happen later, every title check waits rather than asserting at
 * once.
 */
package com.calsatec.onewallet.ui.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.ManageMenu
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.detail.latestSheet
import com.calsatec.onewallet.ui.detail.pick
import com.calsatec.onewallet.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * P25: a card pinned as a home-screen widget from its more menu, the widget's gear picking another
 * card; a widget placed from the launcher asking for its card; a launcher shortcut added from the same menu opens its card.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppWidgetTest {

    @Before
    fun setUp() = Jobs.freshPreferences()

    /**
     * A getter, so every use asks AppWidgetManager for the current instance.
     */
    private val widgets get() = AppWidgetManager.getInstance(Jobs.app)

    /**
     * A depth-first search in child order that returns the first TextView whose text equals the
     * argument exactly.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        // A view that is neither a matching TextView nor a group gives null, which lets
        // firstNotNullOfOrNull move on to the next sibling.
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Taps the row that shows [text]. */
    private fun tapRow(activity: Activity, text: String) {
        // The !! fails the test when no view shows the text.
        var view = activity.window.decorView.find(text)!!
        // Climbs from the text to the first ancestor with a click listener, the row itself, since
        // the label alone is often not clickable.
        while (!view.hasOnClickListeners()) view = view.parent as View
        ManageMenu.click(view)
    }

    /**
     * Null when the widget has no rendered view yet or lacks the title view, so waitFor keeps
     * polling instead of throwing.
     */
    private fun widgetTitle(widgetId: Int): String? =
        shadowOf(widgets).getViewFor(widgetId)?.findViewById<TextView>(R.id.tv_title)?.text?.toString()

    @Test
    fun p25_pinnedWidgetShowsItsCardAndItsGearPicksAnother() {
        Jobs.insert(Code(title = "Coffee Club", code = "4006381333931", codeType = "EAN_13", subtitle = "Gold"),
            Code(title = "City Library", code = "LIB-2231"))
        // Pin requests are turned on in the shadow manager, so the pin action can add the widget.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        val main = Screens.run(SplashActivity::class.java, Intent(Intent.ACTION_MAIN), MainActivity::class.java)
        tapRow(main, "Coffee Club")
        val detail = Screens.open(shadowOf(main).nextStartedActivity) as DetailActivity
        ManageMenu.click(detail.binding.actionBottomMore)
        // Position 4 of the more sheet is the entry this test relies on to pin the card.
        pick(latestSheet(), 4)

        // single() makes the test fail unless exactly one widget of this provider exists after the
        // pin.
        val widgetId = widgets.getAppWidgetIds(ComponentName(Jobs.app, CodeAppWidgetProvider::class.java)).single()
        Jobs.waitFor { widgetTitle(widgetId) == "Coffee Club" }

        // The gear opens this widget's settings; picking another card redraws the widget.
        shadowOf(widgets).getViewFor(widgetId).findViewById<View>(R.id.iv_option).performClick()
        // The gear's pending intent starts the settings from the application context, so the
        // started activity is read from the app, not an activity.
        val settings = Screens.open(shadowOf(Jobs.app).nextStartedActivity) as AppWidgetSettingActivity
        Jobs.waitFor { settings.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 2 }
        Screens.dump(settings, "AppWidgetSettingActivity")
        tapRow(settings, "City Library")
        // RESULT_OK shows the pick was accepted; the widget title below shows it was applied.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        Jobs.waitFor { widgetTitle(widgetId) == "City Library" }
    }

    @Test
    fun p25_widgetPlacedFromTheLauncherAsksForItsCard() {
        Jobs.insert(Code(title = "Coffee Club", code = "4006381333931", codeType = "EAN_13"), Code(title = "City Library", code = "LIB-2231"))
        // The system installs the provider from the manifest's provider info, then the launcher binds a widget id.
        val provider = ComponentName(Jobs.app, CodeAppWidgetProvider::class.java)
        // Reads the provider's appwidget XML from the manifest's meta-data to learn which
        // configure activity it names.
        val xml = Jobs.app.packageManager.getReceiverInfo(provider, PackageManager.GET_META_DATA)
            .loadXmlMetaData(Jobs.app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
        // The parser starts before the document's root element, so it is advanced until it reaches
        // the appwidget-provider tag.
        while (xml.name != "appwidget-provider") xml.next()
        shadowOf(widgets).addInstalledProvider(AppWidgetProviderInfo().apply {
            this.provider = provider
            // A relative configure name in the XML is resolved against the app's package by the
            // ComponentName constructor.
            configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure")?.let { ComponentName(Jobs.app, it) }
        })
        // The id is chosen by the test and then bound, as the launcher would bind one.
        val widgetId = 42
        shadowOf(widgets).bindAppWidgetId(widgetId, provider)

        // The launcher starts the configure activity that the provider info names.
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(widgets.getAppWidgetInfo(widgetId).configure)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val settings = Screens.open(configure)
        Jobs.waitFor { settings.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 2 }
        tapRow(settings, "City Library")
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        // The result must carry back the same widget id, or the result would not name the widget
        // being configured; 0 is the fallback when the extra is missing.
        assertEquals(widgetId, shadowOf(settings).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        Jobs.waitFor { widgetTitle(widgetId) == "City Library" }
        // A card shows either a barcode image or a capsule image. Exactly one must be visible, and
        // it must hold a drawable.
        val codes = listOf(R.id.iv_barcode, R.id.iv_capsule).map { shadowOf(widgets).getViewFor(widgetId).findViewById<ImageView>(it) }
        assertTrue(codes.single { it.visibility == View.VISIBLE }.drawable != null)
    }

    @Test
    fun p25_launcherShortcutOpensItsCard() {
        Jobs.allow()
        // The memo's &, # and % would break a link encoded wrongly, and the last assertion
        // compares the memo exactly.
        Jobs.insert(Code(title = "Coffee Club", code = "4006381333931", codeType = "EAN_13", memo = "Tea & cake #2, 10% off"))
        val main = Screens.run(SplashActivity::class.java, Intent(Intent.ACTION_MAIN), MainActivity::class.java)
        tapRow(main, "Coffee Club")
        val detail = Screens.open(shadowOf(main).nextStartedActivity) as DetailActivity
        ManageMenu.click(detail.binding.actionBottomMore)
        // Position 3 of the more sheet is the entry this test relies on to add the shortcut.
        pick(latestSheet(), 3)

        // The launcher resolves the shortcut's link to the splash.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(Jobs.app).single().intent
        // setClass sends the shortcut's intent straight to the splash, standing in for the
        // launcher resolving its link.
        val card = Screens.run(SplashActivity::class.java, shortcut.setClass(Jobs.app, SplashActivity::class.java), DetailActivity::class.java)
        assertTrue(Screens.dump(card).contains("Coffee Club"))
        // The card's memo, with its & # %, comes through the link whole.
        assertEquals("Tea & cake #2, 10% off", card.intent.getParcelableExtra<Code>("key_code")!!.memo)
    }
}
