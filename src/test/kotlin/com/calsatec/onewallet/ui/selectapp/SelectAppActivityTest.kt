/*
 * Checks that a launcher app chosen in the app picker becomes a new card's app link. install
 * registers a package and also a launcher entry with Robolectric's package manager, so the picker
 * has three known apps to list. The test opens the new-card form and taps its link row. It expects
 * a start for request 81, opens the picker from that intent, checks that the names are sorted, and
 * filters them by search to one row. That row's result goes back to the form through
 * receiveResult. After that, the form shows the app, and its icon opens a store page for the
 * package.
 */
package com.calsatec.onewallet.ui.selectapp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import androidx.appcompat.widget.SearchView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.ui.suggest.openCardFormFromStart
import com.calsatec.onewallet.ui.detail.tap
import com.calsatec.onewallet.ui.suggest.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SelectAppActivityTest {

    /**
     * Installing the package alone does not make it answer a MAIN/LAUNCHER query; the ResolveInfo
     * added for that intent does. The label is set as nonLocalizedLabel on both the application
     * and the activity, so it loads without any resources. For example, "com.mid.mart" gets the
     * activity "com.mid.mart.Main".
     */
    private fun install(label: String, packageName: String) {
        val application = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.installPackage(PackageInfo().apply { this.packageName = packageName; applicationInfo = application })
        packageManager.addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply {
                activityInfo = ActivityInfo().apply {
                    this.packageName = packageName; name = "$packageName.Main"; nonLocalizedLabel = label; applicationInfo = application
                }
            })
    }

    @Test
    fun pickedLauncherAppBecomesTheCardsAppLink() {
        install("Zeta Pay", "com.zeta.pay")
        install("Alpha Coffee", "com.alpha.coffee")
        install("Mid Mart", "com.mid.mart")
        val form = openCardFormFromStart()
        tap(form.contentBinding.containerEditLink)
        // Takes the form's most recent start-for-result and removes it from the shadow's queue.
        val started = shadowOf(form).nextStartedActivityForResult
        assertEquals(81, started.requestCode)

        val select = Screens.open(started.intent) as SelectAppActivity
        // The check is "at least three" because the list may also hold launcher entries other than
        // the three installed here.
        waitUntil { select.adapter.data.size >= 3 }
        val names = select.adapter.data.map { it.name }
        // sorted() uses plain String order, which is case-sensitive, so "Alpha Coffee" < "Mid
        // Mart" < "Zeta Pay".
        assertEquals(names.sorted(), names)
        assertTrue(names.containsAll(listOf("Alpha Coffee", "Mid Mart", "Zeta Pay")))
        (select.binding.toolbar.menu.findItem(R.id.search).actionView as SearchView).setQuery("Mart", true)
        // Of the three installed labels, only "Mid Mart" contains "Mart".
        waitUntil { select.adapter.data.map { it.name } == listOf("Mid Mart") }
        Screens.settle()
        Screens.dump(select)
        // Settling first gives the filtered list laid-out children, so getChildAt(0) is the one
        // remaining row.
        tap(select.binding.appList.getChildAt(0))
        assertEquals("com.mid.mart", shadowOf(select).resultIntent.getStringExtra("key_package_name"))

        // This hands the picker's result code and intent to the form, as if they came back from
        // the started intent.
        shadowOf(form).receiveResult(started.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        // The icon arrives some time after the result, so the test waits for it instead of
        // checking at once.
        waitUntil { form.binding.appLinkIcon.drawable != null }
        assertTrue(Screens.dump(form).contains("Mid Mart"))
        tap(form.binding.appLinkIcon)
        val store = shadowOf(form).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link carries the picked package, for example
        // details?id=com.mid.mart&launch=true.
        assertTrue(store.dataString!!.contains("details?id=com.mid.mart&launch=true"))
    }
}
