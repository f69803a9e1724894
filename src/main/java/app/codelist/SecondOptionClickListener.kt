/*
 * When the second radio button is clicked, unchecks the first, checks the second, stores sort
 * value 1 under the main sort key and asks the fragment to apply the sort order.
 */
package app.codelist

import android.view.View
import android.widget.RadioButton
import com.calsatec.onewallet.R

class SecondOptionClickListener(
    private val firstButton: RadioButton,
    private val secondButton: RadioButton,
    private val fragment: CodeListFragment
) : View.OnClickListener {
    override fun onClick(button: View?) {
        firstButton.isChecked = false
        secondButton.isChecked = true
        fragment.settings.putInt(fragment.getString(R.string.pref_key_main_sort), 1)
        fragment.applySortOrder()
    }
}
