/*
 * Handles two kinds of event chosen by `kind`. Kind 0 pushes changed text into a `SendChannel` as
 * a string. Any other kind opens `SelectAppActivity` from `DetailActivity` with a null query
 * extra, expecting a result under request code 81.
 */
package app.suggest

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.selectapp.SelectAppActivity

class ViewClickHandler(private val kind: Int, private val target: Any) : (Any?) -> Unit {

    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                (v as CharSequence).apply {
                    // `trySend` never suspends; if the channel is full or closed, the text is
                    // dropped without an error.
                    @Suppress("UNCHECKED_CAST")
                    (target as kotlinx.coroutines.channels.SendChannel<String>).trySend(toString())
                }
            }
            else -> {
                (v as View).apply {
                    (target as DetailActivity).apply {
                        val intent =
                            Intent(applicationContext, SelectAppActivity::class.java)
                        // The explicit `String?` cast selects the `String` overload of `putExtra`
                        // for the null value.
                        intent.putExtra("key_query", null as String?)
                        startActivityForResult(intent, 81)
                    }
                }
            }
        }
    }
}
