/*
 * Flips the stored code filter mode flag each time the chip changes state, copies the stored value
 * back onto the chip, then reloads the code list scrolled to the top.
 */
package app.codelist

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.calsatec.onewallet.R

class ChipCheckChangeListener(
    private val fragment: CodeListFragment,
    private val chip: Chip
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // Inverts the stored flag rather than writing the new checked state. A missing key reads
        // as false, so the first change stores true.
        fragment.settings.putBoolean(
            fragment.getString(R.string.pref_key_code_filter_mode),
            !fragment.settings.getBoolean(fragment.getString(R.string.pref_key_code_filter_mode), false)
        )
        chip.isChecked = fragment.settings.getBoolean(
            fragment.getString(R.string.pref_key_code_filter_mode),
            false
        )
        fragment.codeListViewModel.queryAllCodes(
            scrollToTopPosition = true,
            userChange = true
        )
    }
}
