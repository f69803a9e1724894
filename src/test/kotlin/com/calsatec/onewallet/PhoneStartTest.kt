/*
 * Launches the phone app from a launcher intent and follows it from SplashActivity to MainActivity
 * through Screens.run. It then checks the visible texts of the code list, once on an empty
 * database and once after two cards are inserted. Screens.dump also saves a PNG under a name
 * specific to each case.
 */
package com.calsatec.onewallet

import android.content.Intent
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** P1: the phone app from its start (AppApplication from the manifest, then the launcher) to the code list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class PhoneStartTest {

    /**
     * Both tests start from this same launcher intent.
     */
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Test
    fun freshInstall() {
        val main = Screens.run(SplashActivity::class.java, launcher, MainActivity::class.java)
        val texts = Screens.dump(main, "MainActivity-empty")
        // The failure message lists every visible text found.
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.empty_codelist)))
    }

    @Test
    fun withCards() {
        // Cards go in before launch, so the list shows them on its first load.
        runBlocking(Dispatchers.IO) {
            val dao = AppApplication.INSTANCE.getDatabase().codeDao()
            dao.insert(Code().apply { title = "Coffee Club"; code = "4006381333931"; codeType = "EAN_13" })
            dao.insert(Code().apply { title = "City Library"; code = "LIB-2231"; codeType = "CODE_128" })
        }
        val main = Screens.run(SplashActivity::class.java, launcher, MainActivity::class.java)
        val texts = Screens.dump(main, "MainActivity-cards")
        assertTrue(texts.toString(), texts.containsAll(listOf("Coffee Club", "City Library")))
    }
}
