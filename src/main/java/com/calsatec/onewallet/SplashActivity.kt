/*
 * Keeps the system splash screen up, waits about 300 ms, then starts MainActivity and finishes
 * itself.
 */
package com.calsatec.onewallet

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
            .setKeepOnScreenCondition { true }

        lifecycleScope.launch {
            delay(300)
            applicationContext?.also {
                it.startActivity(
                    Intent(
                        it.applicationContext, MainActivity::class.java
                    ).apply {
                        // NEW_TASK is needed because the start comes from the application context
                        // rather than from an activity.
                        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
                finish()
            }
        }
    }
}
