package app.ui.util

import android.app.Activity
import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.code.dao.AppPreference
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Shows the text, or hides the view when there is none. */
fun TextView.setTextOrHide(value: CharSequence?) {
    if (value.isNullOrEmpty()) {
        gone()
    } else {
        text = value
        visible()
    }
}

/** Converts density-independent pixels to whole pixels of this device. */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** Click listener that drops clicks coming within 500 ms of the previous one. */
fun View.setDebouncedClickListener(listener: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick.let { it == null || now - it >= 500L }) {
            lastClick = now
            listener(it)
        }
    }
}

fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** Haptic feedback of the given HapticFeedbackConstants type, when the vibration setting is on. */
fun performHaptic(type: Int, view: View) {
    val context = view.context
    if (AppPreference.getInstance(context).getBoolean(context.getString(R.string.pref_haptic_feedback), true)) {
        view.performHapticFeedback(type)
    }
}

/** The premium check: true for a user who bought the upgrade (the flag BillingService stores). */
fun markPromptShown(context: android.content.Context? = null): Boolean {
    val ctx = context ?: AppApplication.INSTANCE
    return AppPreference.getInstance(ctx).getBoolean(ctx.getString(R.string.is_premium_user_key), false)
}
