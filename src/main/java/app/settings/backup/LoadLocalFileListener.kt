/*
 * Dialog button callback that loads the backup at the given URI through the fragment's view model,
 * passing false, whereas the merge variant passes true.
 */
package app.settings.backup

import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.domain.viewmodel.BackupViewModel

class LoadLocalFileListener(private val fragment: BackupSettingsFragment2, private val fileUri: Uri) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        (fragment.backupViewModel.value as BackupViewModel).localLoadFile(fileUri, false)
    }
}
