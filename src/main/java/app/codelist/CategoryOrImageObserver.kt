/*
 * Builds the content of two screens from the same LiveData observer, chosen by an integer type.
 * For the code list, it rebuilds the category chip row each time a category state arrives. The row
 * is a favourite-filter chip, a root chip with the total count, and one chip per category, and the
 * checked states come from saved preferences. For the image picker, it hides the loading animation
 * and the keyboard, then appends the received strings to the picker's adapter. The obj passed in
 * must match the type, because the casts are only checked when a value arrives.
 */
package app.codelist

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import com.google.android.material.chip.Chip
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.CategoryViewModel
import com.calsatec.onewallet.ui.imagepicker.ImagePickerActivity
import app.ui.util.gone
import app.ui.util.hideKeyboard

/**
 * obj is kept as Any and cast on every change, so a wrong obj/type pairing fails with
 * ClassCastException only at the first onChanged.
 */
class CategoryOrImageObserver(private val obj: Any, private val type:Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Type 0 expects a CodeListFragment and a CategoryViewModel.UIState; any other type
        // expects an ImagePickerActivity and an ArrayList of image URLs.
        when (type) {
            0 -> {
                val state = value as CategoryViewModel.UIState
                // Any other UIState subclass is ignored, leaving the chips shown before untouched.
                if (state is CategoryViewModel.UIState.UpdateCategoryWithCount) {
                    val list = state.list
                    val allCount = state.allCount
                    with(obj as CodeListFragment) {
                        // Clearing first keeps chips from piling up when the state is emitted more
                        // than once.
                        binding.chipGroup.removeAllViews()
                        // Name of the saved selected category; a missing value becomes empty, and
                        // empty means the root chip is the selected one.
                        val selected =
                            settings.getString(
                                getString(R.string.preference_key_category_selected),
                                ""
                            ) ?: ""
                        val layoutInflater =
                            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        // The favourite chip always goes first, has no text and carries the tag
                        // "favorite", while the root chip's tag is empty and category chips carry
                        // their names.
                        val chip_favorite =
                            layoutInflater.inflate(
                                R.layout.content_category_favorite,
                                null
                            ) as Chip
                        chip_favorite.text = ""
                        chip_favorite.tag = "favorite"
                        chip_favorite.isCheckable = true
                        // Its checked state mirrors the saved filter-mode flag, which defaults to
                        // false, and its listener gets the fragment and the chip itself.
                        chip_favorite.isChecked =
                            settings.getBoolean(
                                getString(R.string.pref_key_code_filter_mode),
                                false
                            )
                        chip_favorite.setOnCheckedChangeListener(
                            ChipCheckChangeListener(
                                this,
                                chip_favorite
                            )
                        )
                        binding.chipGroup.addView(chip_favorite)

                        // Ids are 0 for the root chip and then 1, 2, … in list order, so three
                        // categories give ids 0 to 3.
                        var index = 0
                        val rootCategoryChip =
                            layoutInflater.inflate(
                                R.layout.content_category,
                                null
                            ) as Chip
                        rootCategoryChip.id = index
                        // The root chip always shows the total count, even when it is zero, unlike
                        // category chips.
                        rootCategoryChip.text =
                            "# ${getString(R.string.category_root)} $allCount"
                        rootCategoryChip.tag = ""
                        rootCategoryChip.isChecked = selected == ""
                        binding.chipGroup.addView(rootCategoryChip)
                        for (category in list) {
                            index += 1
                            val chip =
                                layoutInflater.inflate(
                                    R.layout.content_category,
                                    null
                                ) as Chip
                            chip.id = index
                            val name1 = category.name
                            val count1 = category.count
                            // A count of zero or less drops the number, so a name "Food" with
                            // count 4 shows "# Food 4" and with count 0 shows "# Food".
                            chip.text =
                                "# ${name1 + if (count1 > 0) " ${count1}" else ""}"
                            chip.tag = name1
                            chip.isChecked = selected == name1
                            binding.chipGroup.addView(chip)
                        }
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val uris = value as ArrayList<String>
                // The bare cast smart-casts obj to ImagePickerActivity for the run block below.
                obj as ImagePickerActivity
                obj.run {
                    binding.lottie.gone()
                    hideKeyboard()
                    // The whole list is passed in one call; an empty list still hides the
                    // animation and the keyboard.
                    adapter.addData(uris)
                }
            }
        }
    }
}
