package com.calsatec.onewallet

import android.content.Intent
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * From the program's start through the code list's manage menu: returns the intent of the screen
 * that item [index] opens (0 edit list, 1 deleted cards, 2 categories).
 */
object ManageMenu {
    fun intent(index: Int): Intent {
        val main = Screens.run(SplashActivity::class.java, Intent(Intent.ACTION_MAIN), MainActivity::class.java)
        shadowOf(main).clickMenuItem(R.id.menu_manage)
        Screens.settle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        click(dialog.getRecyclerView().findViewHolderForAdapterPosition(index)!!.itemView)
        return shadowOf(main).nextStartedActivity
    }

    /** A tap, later than the debounce window of the one before. */
    fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        Screens.settle()
    }
}
