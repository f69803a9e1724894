package com.calsatec.onewallet.splash

import android.app.Activity
import android.content.Intent
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.ui.detail.idleUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The splash started with [intent] (it may work in the background first), then each screen it leads to, up to [until]. */
fun <T : Activity> fromSplash(intent: Intent, until: Class<T>): T {
    val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
    var activity: Activity = splash
    while (!until.isInstance(activity)) activity = Screens.open(shadowOf(activity).nextStartedActivity)
    return until.cast(activity)
}
