package com.calsatec.onewallet.service

import android.graphics.drawable.BitmapDrawable
import com.calsatec.onewallet.AppPrefrence
import com.calsatec.onewallet.CodeListAdapter
import com.calsatec.onewallet.DetailActivity
import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.calsatec.onewallet.MainActivity as WatchMainActivity

/**
 * P27 with W2/W3 on the other end: the phone's listener service answers the watch's /sync with the
 * /codelist item of its current list; the watch (in the same process) shows, opens and caches it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp-watch")
class DataLayerListenerServiceTest {

    @Before
    fun setUp() {
        Jobs.freshPreferences()
        AppPrefrence::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun p27_syncSendsThePhoneListToTheWatch() {
        Jobs.insert(
            Code(title = "Coffee Club", code = "4006381333931", codeType = "EAN_13", memo = "Gold member"),
            Code(title = "City Library", code = "LIB-2231"),
            Code(title = "Gym", code = "GYM-77", subtitle = "Downtown"),
        )
        val phone = Robolectric.buildService(DataLayerListenerService::class.java).create()
        Robolectric.buildActivity(WatchMainActivity::class.java).setup().use { watch ->
            val list = watch.get().binding.recyclerView
            Jobs.waitFor { list.adapter?.itemCount == 3 }
            val texts = Screens.dump(watch.get(), "wear-main-synced")
            assertTrue(texts.toString(), texts.containsAll(listOf("Coffee Club", "City Library", "Gym", "Downtown")))

            val coffee = (list.adapter as CodeListAdapter).currentList.indexOfFirst { it.title == "Coffee Club" }
            Jobs.waitFor { list.findViewHolderForAdapterPosition(coffee) != null }
            list.findViewHolderForAdapterPosition(coffee)!!.itemView.performClick()
            val intent = shadowOf(watch.get()).nextStartedActivity
            Robolectric.buildActivity(DetailActivity::class.java, intent).setup().use { detail ->
                Jobs.waitFor { detail.get().binding.qrImage.drawable != null }
                Screens.dump(detail.get(), "wear-detail-synced")
                assertNotNull((detail.get().binding.codeImage.drawable as BitmapDrawable).bitmap)
                assertEquals("Gold member", detail.get().binding.memoText.text.toString())
            }
        }
        phone.destroy()
        // The next watch start shows the cached list before any sync.
        Robolectric.buildActivity(WatchMainActivity::class.java).setup().use { watch ->
            Jobs.waitFor { watch.get().binding.recyclerView.adapter?.itemCount == 3 }
        }
    }
}
