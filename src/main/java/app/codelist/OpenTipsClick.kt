/*
 * Click handler that opens the tips web page in a browsable app as a new task.
 */
package app.codelist

import android.content.Intent
import android.net.Uri
import android.view.View

class OpenTipsClick(private val fragment: HomeFragment) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        fragment.requireActivity().run {
            val uri = Uri.parse("https://app.example/tips")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // If no installed app can handle the link, the click does nothing instead of throwing.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }
    }
}
