package app.suggestrequest.callbacks

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.ui.imagepicker.ImagePickerActivity
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class ImagePickClickHandler(private val activity: SuggestRequestActivity) : (View) -> Unit {
    override fun invoke(_v: View) {
        
        val pickerIntent = Intent(activity.applicationContext, ImagePickerActivity::class.java).apply {
            // The title typed so far is handed to the picker as its query, under key_query.
            putExtra("key_query", activity.binding.editTitle.text.toString())
        }
        // the picked image comes back through onActivityResult with request code 80
        activity.startActivityForResult(pickerIntent, 80)
    }

}
