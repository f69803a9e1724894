package com.calsatec.onewallet

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Runs a program the way its host does (the Application from the manifest is already created by
 * Robolectric): launches an activity, then follows each activity it starts, printing every
 * screen's visible texts and saving a PNG of it under target/screens/.
 */
object Screens {

    /** The activities opened here, so that a test can close them at its end (see [closeAll]). */
    val opened = ArrayList<ActivityController<out Activity>>()

    /** Launches [first] with [intent] and follows started activities until [until] is shown. */
    fun run(first: Class<out Activity>, intent: Intent, until: Class<out Activity>): Activity {
        // A new process: no activity of an earlier test is left for AppCompat to recreate.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
        var activity: Activity = Robolectric.buildActivity(first, intent).also { opened += it }.setup().get()
        settle()
        dump(activity)
        while (activity.javaClass != until) {
            // the next activity of the app (a system screen, such as a permission request, has no component)
            val next = generateSequence { shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity }
                .firstOrNull { it.component != null } ?: error("${activity.javaClass.simpleName} opened nothing")
            activity = open(next)
        }
        return activity
    }

    /** Builds the activity that [intent] names, as the system would on its start. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
        settle()
        dump(activity)
        return activity
    }

    /**
     * Destroys the activities opened here: live ones would outlast the test, and a later test's
     * night-mode or locale change would recreate them.
     */
    fun closeAll() {
        opened.asReversed().forEach { runCatching { it.destroy() } }
        opened.clear()
    }

    /** Lets the main looper and background work finish. */
    fun settle() {
        repeat(5) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Prints the visible texts of the screen and saves its picture. */
    fun dump(activity: Activity, name: String = activity.javaClass.simpleName): List<String> {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collect(root, texts)
        println("== $name: ${texts.joinToString(" | ")}")
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screens").mkdirs()
            File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return texts
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
