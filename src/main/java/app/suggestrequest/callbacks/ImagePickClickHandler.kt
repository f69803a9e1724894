package app.suggestrequest.callbacks

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.ui.imagepicker.ImagePickerActivity
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class ImagePickClickHandler(private val activity: SuggestRequestActivity) : Function1<View, Unit?> {
    override fun invoke(_v: View) {
        
        val pickerIntent = Intent(activity.applicationContext, ImagePickerActivity::class.java).apply {
            // The current query text is handed to the picker under key_query.
            putExtra("key_query", activity.binding.queryInput.text.toString())
        }
        // the picked image comes back through onActivityResult with request code 80
        activity.startActivityForResult(pickerIntent, 80)
    }

}
