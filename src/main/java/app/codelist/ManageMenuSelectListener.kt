/*
 * Handles a choice in the manage menu dialog. It dismisses the dialog, opens the edit,
 * deleted-items or category screen for result, and logs a MAIN_TAB_MENU event labelled with that
 * choice.
 */
package app.codelist

import android.content.Intent
import app.ui.util.*
import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.category.CategoryListActivity
import com.calsatec.onewallet.ui.editanddelete.DeletedManageActivity
import com.calsatec.onewallet.ui.editanddelete.EditManageActivity

class ManageMenuSelectListener(
    dialog: MaterialDialog,
    private val fragment: CodeListFragment
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(
        dialog: MaterialDialog,
        index: Int,
        text: CharSequence
    ) {
        // A failed dismiss is ignored so the chosen screen still opens.
        runCatching {
            dialog.dismiss()
        }
        // The index follows the menu order: 0 is edit, 1 is deleted items, 2 is categories. Any
        // other index only dismisses the dialog.
        when (index) {
            0 -> {
                // The edit and deleted-items screens both use request code 320, while the category
                // screen uses 144.
                fragment.startActivityForResult(
                    Intent(fragment.requireContext(), EditManageActivity::class.java),
                    320
                )
                logEvent("MAIN_TAB_MENU", "카드편집")
            }

            1 -> {
                fragment.startActivityForResult(
                    Intent(fragment.requireContext(), DeletedManageActivity::class.java),
                    320
                )
                logEvent("MAIN_TAB_MENU", "삭제보관함")
            }

            2 -> {
                fragment.startActivityForResult(
                    Intent(fragment.requireContext(), CategoryListActivity::class.java),
                    144
                )
                logEvent("MAIN_TAB_MENU", "카테고리관리")
            }
        }
    }
}
