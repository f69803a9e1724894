/*
 * Runs the watch app's screens under WearTestRunner. It resets the preference holder before each
 * test, then starts the splash and the MainActivity it opens 300 ms later. The tests send
 * /codelist data items whose asset is a JSON array of WearCode, or seed the cached list directly.
 * They then wait on the list's adapter or the views' visibility. Each MainActivity controller is
 * closed by use, so the cache written by one start is what the next start reads.
 */
package com.calsatec.onewallet

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The watch app, run from its start under its own manifest (WearTestRunner); each screen reached
 * is printed and saved under target/screens/ (Screens.dump).
 */
@RunWith(WearTestRunner::class)
@Config(qualifiers = "w240dp-h240dp-watch")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WearAppTest {

    /**
     * The second card uses formats that the detail screen must still draw, has null where the
     * first has Gold and an empty string where it has Main street, and each color is a Long
     * literal converted to an ARGB Int.
     */
    private val cards = listOf(
        WearCode(1, "123456789012", "CODE_128", "QR_CODE", 0, "Coffee Club", "Gold", "Main street", 0xFF6D4C41.toInt()),
        WearCode(2, "12345", "UPC_EAN_EXTENSION", "MAXICODE", 0, "Library", null, "", 0xFFFFEB3B.toInt()),
    )

    /**
     * Without this reset the holder would keep the application of an earlier test.
     */
    @Before
    fun resetPreferenceHolder() {
        // AppPrefrence keeps its first instance for the process; each test has a new application.
        AppPrefrence::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun w1_startShowsEmptyViewAndAsksPhoneForSync() {
        val paths = mutableListOf<String>()
        // Records every message path the app sends, so the sync request can be awaited.
        Wearable.getMessageClient(RuntimeEnvironment.getApplication()).addListener { paths += it.path }
        start().use { main ->
            Jobs.waitFor { main.get().binding.progressLayout.visibility == View.GONE }
            Screens.dump(main.get(), "wear-main-empty")
            assertEquals(View.VISIBLE, main.get().binding.emptyContainer.visibility)
            Jobs.waitFor { "/sync" in paths }
        }
    }

    @Test
    fun w2_codelistItemReplacesListAndIsCachedForNextStart() {
        start().use { main ->
            Jobs.waitFor { main.get().binding.progressLayout.visibility == View.GONE }
            // Builds a /codelist item with the card list as JSON in the asset named asset, as the
            // phone would send it.
            PutDataMapRequest.create("/codelist").apply {
                dataMap.putAsset("asset", Asset.createFromBytes(Gson().toJson(cards).toByteArray()))
                Wearable.getDataClient(main.get()).putDataItem(asPutDataRequest())
            }
            // A count of 2 shows the item replaced the empty list.
            Jobs.waitFor { main.get().binding.recyclerView.adapter?.itemCount == 2 }
            assertEquals(View.GONE, main.get().binding.emptyContainer.visibility)
        }
        // A second start with no new data item must show the list from the cache.
        start().use { main ->
            Jobs.waitFor { main.get().binding.recyclerView.adapter?.itemCount == 2 }
            val texts = Screens.dump(main.get(), "wear-main-cached")
            assertTrue(texts.toString(), texts.containsAll(listOf("Coffee Club", "Gold", "Library")))
        }
    }

    @Test
    fun w2_codelistItemThatCannotBeParsedKeepsTheList() {
        // Seeds the cache key with the same JSON, so the list shows two cards without any data
        // item.
        AppPrefrence.getInstance(RuntimeEnvironment.getApplication())
            .putString("cached_code_list", Gson().toJson(cards))
        start().use { main ->
            Jobs.waitFor { main.get().binding.recyclerView.adapter?.itemCount == 2 }
            // The asset is truncated JSON, and noUncaught fails the test if the parse error
            // reached the thread's handler.
            Jobs.noUncaught {
                PutDataMapRequest.create("/codelist").apply {
                    dataMap.putAsset("asset", Asset.createFromBytes("[{\"id\": 3, \"code\": ".toByteArray()))
                    Wearable.getDataClient(main.get()).putDataItem(asPutDataRequest())
                }
                // There is no change to wait for, so the looper is idled ten times, 20 ms apart,
                // to let the listener run.
                repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            }
            assertEquals(2, main.get().binding.recyclerView.adapter?.itemCount)
        }
    }

    @Test
    fun w3_tappingCardOpensDetailWithBarcodeAndQrDrawn() {
        AppPrefrence.getInstance(RuntimeEnvironment.getApplication())
            .putString("cached_code_list", Gson().toJson(cards))
        start().use { main ->
            val list = main.get().binding.recyclerView
            // Waits until the first row is bound before tapping it.
            Jobs.waitFor { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // The tap starts the detail screen through the application, and that intent is built
            // here by hand.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(DetailActivity::class.java.name, intent.component?.className)
            Robolectric.buildActivity(DetailActivity::class.java, intent).setup().use { detail ->
                val binding = detail.get().binding
                // Waits for the QR image before the barcode bitmap and the texts are checked.
                Jobs.waitFor { binding.qrImage.drawable != null }
                Screens.dump(detail.get(), "wear-detail")
                assertNotNull((binding.codeImage.drawable as BitmapDrawable).bitmap)
                assertEquals(listOf("Coffee Club", "123456789012", "Main street"),
                    listOf(binding.titleText, binding.codeText, binding.memoText).map { it.text.toString() })
            }
            // formats that no writer draws (a UPC extension, a MaxiCode) are drawn as the fallbacks
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            Robolectric.buildActivity(DetailActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().use { detail ->
                val binding = detail.get().binding
                // Both images must appear even for formats that no writer draws.
                Jobs.waitFor { binding.qrImage.drawable != null && binding.codeImage.drawable != null }
            }
        }
    }

    /**
     * The launcher activity, then the activity it starts 300 ms later. The splash is not made
     * visible: its keep-on-screen condition holds every frame back until it finishes, which a
     * paused looper would replay without end.
     */
    private fun start(): ActivityController<MainActivity> {
        // The splash is not made visible, as noted above.
        Robolectric.buildActivity(SplashActivity::class.java).create().start().resume()
        // Advances main-looper time 300 ms, so the delayed start of MainActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }
}
