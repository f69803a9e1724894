/*
 * Opens OriginImageActivity for the given code whenever the view is clicked.
 */
package app.detail.callbacks

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.OriginImageActivity
import com.calsatec.onewallet.ui.detail.TextDetailActivity

class CodeOriginImageClickListener(val activity: TextDetailActivity, val code: Code) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity.applicationContext, OriginImageActivity::class.java)
        // The code travels as the "key_code" extra, so the receiving activity has to read that
        // same key.
        intent.putExtra("key_code", code)
        activity.startActivity(intent)
    }
}
