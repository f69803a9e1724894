/*
 * When the first radio button is clicked, checks it, unchecks the second by hand, stores sort
 * value 0 under the main sort key and asks the fragment to apply the sort order.
 */
package app.codelist

import android.view.View
import android.widget.RadioButton
import com.calsatec.onewallet.R

class FirstOptionClickListener(
    private val firstButton: RadioButton,
    private val secondButton: RadioButton,
    private val fragment: CodeListFragment
) : View.OnClickListener {
    override fun onClick(button: View?) {
        firstButton.isChecked = true
        secondButton.isChecked = false
        fragment.settings.putInt(fragment.getString(R.string.pref_key_main_sort), 0)
        fragment.applySortOrder()
    }
}
