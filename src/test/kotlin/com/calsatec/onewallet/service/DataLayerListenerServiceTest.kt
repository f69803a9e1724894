package com.calsatec.onewallet.service

import com.calsatec.onewallet.AppPrefrence
import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.calsatec.onewallet.MainActivity as WatchMainActivity

/**
 * P27 with W2/W3 on the other end: the phone's listener service answers the watch's /sync with the
 * /codelist item of its current list; the watch (in the same process) shows it (WearAppTest opens
 * and caches a list).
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
            Code(title = "Coffee Club", code = "4006381333931", codeType = "EAN_13"),
            Code(title = "City Library", code = "LIB-2231"),
            Code(title = "Gym", code = "GYM-77", subtitle = "Downtown"),
        )
        val phone = Robolectric.buildService(DataLayerListenerService::class.java).create()
        Robolectric.buildActivity(WatchMainActivity::class.java).setup().use { watch ->
            val list = watch.get().binding.recyclerView
            Jobs.waitFor { list.adapter?.itemCount == 3 }
            val texts = Screens.dump(watch.get(), "wear-main-synced")
            assertTrue(texts.toString(), texts.containsAll(listOf("Coffee Club", "City Library", "Gym", "Downtown")))
        }
        phone.destroy()
    }
}
