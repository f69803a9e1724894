package app.ui.util

import android.util.Log

/** Debug log of this text under the app's tag. */
fun String.logD() {
    Log.d("OneWallet", this)
}

/** Verbose log under this tag; the message is built only when logged. */
inline fun String.logv(message: () -> String) {
    Log.v(this, message())
}
