/*
 * Click listener that reads the text of the child TextView with id title and, if it starts with
 * http, opens it with an ACTION_VIEW intent.
 */
package app.detail.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity

class OpenLinkClickAction(private val activity: DetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            val link = view.findViewById<TextView>(R.id.title).text.toString()
            // The prefix check matches both http and https; any other text, including an empty
            // title, opens nothing.
            if (link.toString().startsWith("http")) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(link)
                    )
                )
            }
        } catch (e: Exception) {
            // Failures to open the link are ignored.
        }
    }
}
