/*
 * Returns the tapped app's package name to the calling screen as its result, then closes that
 * screen.
 */
package app.selectapp

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calsatec.onewallet.domain.model.App
import com.calsatec.onewallet.ui.selectapp.SelectAppActivity

class AppPickClickListener(private val activity: SelectAppActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // This cast assumes the adapter holds App items.
        val item = adapter.getItem(position) as App
        val resultIntent = Intent().apply { putExtra("key_package_name", item.packageName) }
        // The result must be set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
