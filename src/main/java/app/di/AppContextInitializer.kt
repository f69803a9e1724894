/*
 * Invoking this shows the floating widget, when it is enabled, using the application context.
 */
package app.di

import app.wear.FloatingWidgetHelper
import com.calsatec.onewallet.AppApplication

class AppContextInitializer(
    private val application: AppApplication
) {
    suspend operator fun invoke() {
        FloatingWidgetHelper.showWidgetIfEnabled(application.applicationContext)
    }
}
