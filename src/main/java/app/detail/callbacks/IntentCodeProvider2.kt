package app.detail.callbacks

import android.os.Parcelable
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.DetailActivity

/** Reads the [Code] passed in the activity's intent. */
class IntentCodeProvider2(private val activity: DetailActivity) : () -> Code {
    override fun invoke(): Code {
        // A missing "key_code" extra throws NullPointerException, and an extra of another type
        // throws ClassCastException.
        return activity.intent.getParcelableExtra<Parcelable>("key_code")!! as Code
    }
}
