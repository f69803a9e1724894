/*
 * Click handler that lets the user pick a file of any type through a chooser, with request code
 * 336 for the result.
 */
package app.codelist

import android.content.Intent
import android.view.View

class PickFileClick(private val fragment: HomeFragment) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
        }
        fragment.startActivityForResult(Intent.createChooser(intent, "pkpass"), 336)
    }
}
