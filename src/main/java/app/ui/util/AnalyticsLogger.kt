package app.ui.util

import android.os.Bundle
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Code

/** Analytics events of the app: each event name carries its value under "id". */
object AnalyticsLogger {

    val instanceLazy = lazy { AppApplication.INSTANCE.getAnalytics() }

    fun logEvent(event: String, id: String) {
        instanceLazy.value.logEvent(event, Bundle().apply { putString("id", id) })
    }

    fun log(event: String, id: String) = logEvent(event, id)

    fun logKey(event: String, id: String) = logEvent(event, id)

    /** A card added by hand (false) or from a suggestion (true), with its title. */
    fun logCode(code: Code, suggested: Boolean) =
        logEvent(if (suggested) "SUGGEST_CARD" else "ANY_CARD", code.title)

    fun logCodeEvent(code: Code, suggested: Boolean) = logCode(code, suggested)

    fun setUserProperty(name: String, value: String) {
        instanceLazy.value.setUserProperty(name, value)
    }
}

fun logEvent(event: String, id: String) = AnalyticsLogger.logEvent(event, id)
