package com.calsatec.onewallet.ui.detail

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.domain.model.Code
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** Runs the main looper until [done] holds, giving background (IO) work time to finish. */
fun idleUntil(done: () -> Boolean) = Jobs.waitFor(done)

fun idle() = idleUntil { true }

/** A click as a user makes it: past the 500 ms debounce of the app's click listeners. */
fun tap(view: View) {
    ShadowSystemClock.advanceBy(Duration.ofMillis(600))
    view.performClick()
    idle()
}

fun codes(): List<Code> = runBlocking(Dispatchers.IO) { AppApplication.INSTANCE.getDatabase().codeDao().getAll() }

fun stored(id: Int): Code? =
    runBlocking(Dispatchers.IO) { AppApplication.INSTANCE.getDatabase().codeDao().getCodesById(id).firstOrNull() }

fun saved(code: Code): Code = code.copy(id = Jobs.insert(code).single())

/** The card screen as the code list opens it. */
fun openDetail(code: Code?, action: String): DetailActivity {
    val intent = DetailActivity.createIntent(AppApplication.INSTANCE, code, action)
    return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get().also { idle() }
}

fun latestSheet(): MaterialDialog = ShadowDialog.getLatestDialog() as MaterialDialog

fun pick(sheet: MaterialDialog, index: Int) {
    idle()
    sheet.getRecyclerView().findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    idle()
}

fun Dialog.shows(text: String): Boolean = window!!.decorView.hasText(text)

private fun View.hasText(text: String): Boolean = when (this) {
    is TextView -> this.text.toString() == text
    is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
    else -> false
}

/** A small red PNG in the app's files, as a stored photo or logo. */
fun picture(): String = File(AppApplication.INSTANCE.filesDir, "photo.png").apply {
    outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
}.path
