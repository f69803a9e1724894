/*
 * On click, opens the suggested card list for result with request code 32, passing false under
 * key_mode.
 */
package app.codelist

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

class SuggestCardOpener(
    private val fragment: CodeListFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.startActivityForResult(
            Intent(
                fragment.requireContext(),
                SuggestCardListActivity::class.java
            ).apply {
                putExtra("key_mode", false)
            },
            32
        )
    }
}
