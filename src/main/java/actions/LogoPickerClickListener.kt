package actions

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.imagepicker.ImagePickerActivity

/** The edit form's logo row: the logo picker searched by the card's title; its pick returns as request 80. */
class LogoPickerClickListener(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val intent = Intent(activity.applicationContext, ImagePickerActivity::class.java)
        intent.putExtra("key_query", activity.codeInputViewModel.inputCode.title)
        activity.startActivityForResult(intent, 80)
    }
}
