/*
 * Hosts the billing screen by setting BillingContent, wrapped in AppTheme, as the activity's
 * content. It exposes its PremiumViewModel to that composable. It sets the application's
 * skipNextOpenAd flag when it starts and calls resetIgnoreFlagAfterDelay when it is destroyed.
 */
package com.calsatec.onewallet.ui.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.billing.PremiumViewModel
import app.codelist.BaseHiltActivity
import com.calsatec.onewallet.AppApplication
import theme.AppTheme

class BillingActivity : BaseHiltActivity() {
    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, BillingActivity::class.java)
    }

    /**
     * Internal so BillingContent can read it. viewModels() ties it to this activity's lifetime.
     */
    internal val viewModel: PremiumViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme(false) {
                BillingContent(activity = this@BillingActivity)
            }
        }
    }

    override fun onStart() {
        // Set before super.onStart, so the flag is already true when the base class's start
        // handling runs.
        AppApplication.INSTANCE.skipNextOpenAd = true
        super.onStart()
    }

    override fun onDestroy() {
        AppApplication.INSTANCE.resetIgnoreFlagAfterDelay()
        super.onDestroy()
    }
}
