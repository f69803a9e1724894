/*
 * Click handler that starts SuggestRequestActivity from the home fragment; the clicked view is
 * ignored.
 */
package app.codelist

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class OpenSuggestRequestClick(private val fragment: HomeFragment) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        fragment.startActivity(Intent(fragment.requireContext(), SuggestRequestActivity::class.java))
    }
}
