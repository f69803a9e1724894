/*
 * Receives the color int chosen in the color chooser and hands it to the activity's setBiColor.
 * The dialog argument is not used.
 */
package app.suggestrequest.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class ColorPickedHandler(private val activity: SuggestRequestActivity) : Function2<MaterialDialog, Int, Unit> {
    override fun invoke(dialog: MaterialDialog, value: Int) {
        
        activity.setBiColor(value)
    }

}
