/*
 * Opens the detail screen for a code chosen in the list. The view that was passed in supplies four
 * views that animate into the new activity as shared elements.
 */
package app.codelist

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.DetailActivity

class CodeDetailObserver(private val fragment: CodeListFragment) : Observer<Any?> {

    /*
    * <code, view> : code data to pass the next screen.
    *                and view for shared transition
    */
    override fun onChanged(it: Any?) {
        (it as Pair<Code, View>).let { pair ->
            val code = pair.first
            // The view must contain card_view, logo_image, txt_subtitle and txt_title. Each one is
            // paired with a transition name of the same text, which the detail screen's views need
            // to share for the animation to link them.
            val view = pair.second
            val activity = fragment.requireActivity()
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                androidx.core.util.Pair(view.findViewById<View>(R.id.card_view), "card_view"),
                androidx.core.util.Pair(view.findViewById<View>(R.id.logo_image), "logo_image"),
                androidx.core.util.Pair(view.findViewById<View>(R.id.txt_subtitle), "txt_subtitle"),
                androidx.core.util.Pair(view.findViewById<View>(R.id.txt_title), "txt_title")
            )
            val intent = Intent(
                fragment.requireContext(), DetailActivity::class.java
            )
            // The code goes under "key_code", and "key_action" is sent as an empty string.
            intent.putExtra("key_code", code)
            intent.putExtra("key_action", "")
            // Started from the fragment, so the result returns to the fragment's onActivityResult
            // with request code 64; the options bundle carries the transition.
            fragment.startActivityForResult(intent,
                64, options.toBundle())
        }
    }
}
