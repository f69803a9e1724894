/*
 * Dialog button callback, like LoadLocalFileListener, that calls localLoadFile on the fragment's
 * view model with true, the value the merge path uses.
 */
package app.settings.backup

import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.domain.viewmodel.BackupViewModel

class LoadLocalFileMergeListener(private val fragment: BackupSettingsFragment2, private val fileUri: Uri) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        (fragment.backupViewModel.value as BackupViewModel).localLoadFile(fileUri, true)
    }
}
