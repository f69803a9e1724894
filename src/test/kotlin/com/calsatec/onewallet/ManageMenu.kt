package com.calsatec.onewallet

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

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

    /**
     * A finger put on [view] (held [holdMs] first, for a long-press drag), moved down by
     * [distance] pixels in steps, then lifted.
     */
    fun drag(recyclerView: RecyclerView, view: View, distance: Int, holdMs: Long = 20) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { recyclerView.getLocationInWindow(it) }
        val x = (at[0] - origin[0] + view.width / 2).toFloat()
        val y = (at[1] - origin[1] + view.height / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float, waitMs: Long = 20) {
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y + dy, 0))
            ShadowLooper.idleMainLooper(waitMs, TimeUnit.MILLISECONDS)
        }
        touch(MotionEvent.ACTION_DOWN, 0f, holdMs)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, distance * 1.2f * step / 10)
        touch(MotionEvent.ACTION_UP, distance * 1.2f)
        Screens.settle()
    }
}
