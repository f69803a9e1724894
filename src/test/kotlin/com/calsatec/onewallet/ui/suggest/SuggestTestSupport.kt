package com.calsatec.onewallet.ui.suggest

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import android.Manifest
import android.content.Intent
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.detail.tap
import com.calsatec.onewallet.ui.main.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Idles the main looper until [done] holds, background work (HTTP, Glide) included; fails after 10 s. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The looper's clock moves too, for delayed work such as the search debounce.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/** The dialog shown last. */
fun latestDialog(): MaterialDialog = ShadowDialog.getLatestDialog() as MaterialDialog

/** Whether the dialog shown last is a MaterialDialog still on screen. */
fun dialogShowing(): Boolean = (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true

/** Taps item [index] of the list dialog shown last, as its row's click does. */
fun pickInLatestDialog(index: Int) {
    (latestDialog().getListAdapter() as PlainListDialogAdapter).itemClicked(index)
    ShadowLooper.idleMainLooper()
}

/** A colour as Palette gives it back from an image of [expected]: each channel within its 5-bit step. */
fun assertNearColor(expected: String, actual: Int) {
    val e = android.graphics.Color.parseColor(expected)
    val near = listOf(16, 8, 0).all { shift -> kotlin.math.abs((e shr shift and 0xFF) - (actual shr shift and 0xFF)) <= 8 }
    org.junit.Assert.assertTrue("%06X near $expected".format(actual and 0xFFFFFF), near)
}

/** From the phone app's start: the code list's add button, then "by hand" in the input-type sheet. */
fun openCardFormFromStart(): DetailActivity {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    val main = Screens.run(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), MainActivity::class.java)
    tap(main.findViewById(R.id.fab))
    val form = Screens.open(shadowOf(main).nextStartedActivity) as DetailActivity
    pickInLatestDialog(3)
    return form
}
