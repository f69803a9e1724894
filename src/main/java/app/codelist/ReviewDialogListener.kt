package app.codelist

import android.content.DialogInterface
import com.calsatec.onewallet.ui.main.MainActivity

/** The exit dialog's confirm button: leaves the app. */
class ReviewDialogListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
