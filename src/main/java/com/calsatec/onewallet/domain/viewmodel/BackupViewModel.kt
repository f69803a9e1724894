/*
 * Runs each backup action as a coroutine in viewModelScope and reports the outcome as a Navigator
 * event on a single LiveData that the screen observes. Local actions export or import the card
 * JSON through a content URI on the IO dispatcher. Remote actions use the node that
 * remoteReference finds, and do nothing when no user is signed in. Failures are caught with
 * runCatching: a failed local save or load posts an explicit fail event, while a failed remote
 * step just posts no success event.
 */
package com.calsatec.onewallet.domain.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.category.data.ClearCodesTask
import app.category.data.CodeBackup
import app.category.data.ExportCodesTask
import app.category.data.codeImportJob
import app.category.data.readUriText
import app.settings.backup.LocalLoadType
import com.calsatec.onewallet.AppApplication
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Local backup: every card as the JSON of ExportCodesTask, in a file the user picked. Remote backup:
 * the same JSON and its date in the Realtime Database under the signed-in user's id.
 */
class BackupViewModel(
    private val _navigator: MutableLiveData<Navigator> = SingleLiveEvent()
) : ViewModel() {

    val navigator: LiveData<Navigator> = _navigator

    /**
     * Created on first use, then shared by every export and import below.
     */
    private val codeBackup by lazy { CodeBackup() }

    /** The signed-in user's backup node, or null when no one is signed in. */
    private fun remoteReference(): DatabaseReference? {
        val user = FirebaseAuth.getInstance().currentUser ?: return null
        // The JSON string goes in backup/<uid>/codes and the epoch milliseconds in
        // backup/<uid>/date.
        return FirebaseDatabase.getInstance().reference.child("backup").child(user.uid)
    }

    fun localWriteFile(uri: Uri) {
        viewModelScope.launch {
            val saved = runCatching {
                // A null export counts as a failed save, and the file is never opened, so its old
                // content stays.
                val json = ExportCodesTask(codeBackup)() ?: return@runCatching false
                withContext(Dispatchers.IO) {
                    // Mode "wt" truncates the file, so a shorter backup leaves no tail of an older
                    // one. A null stream throws at !! and ends as LocalSaveFail.
                    AppApplication.INSTANCE.contentResolver.openOutputStream(uri, "wt")!!.use {
                        it.write(json.toByteArray())
                    }
                }
                true
            }.getOrDefault(false)
            _navigator.value = if (saved) Navigator.LocalSaveSucceed(uri) else Navigator.LocalSaveFail
        }
    }

    /** REPLACE: the cards become those of the file. MERGE: the file's cards follow the existing ones. */
    fun localLoadFile(uri: Uri, type: LocalLoadType) {
        viewModelScope.launch {
            val loaded = runCatching {
                // Reading and importing both run in the IO context, and any exception from either
                // becomes LocalLoadFail. MERGE passes true and every other type passes false.
                withContext(Dispatchers.IO) { codeBackup.codeImportJob(readUriText(uri), type == LocalLoadType.MERGE) }
            }.isSuccess
            _navigator.value = if (loaded) Navigator.LocalLoadSucceed else Navigator.LocalLoadFail
        }
    }

    fun delete() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { ClearCodesTask()() }
            // Posted only after the clear has returned on the IO dispatcher.
            _navigator.value = Navigator.LocalResetSucceed
        }
    }

    fun remoteBackup() {
        // With no signed-in user this returns at once, without even the loading events.
        val reference = remoteReference() ?: return
        viewModelScope.launch {
            _navigator.value = Navigator.RemoteLoading(true)
            runCatching {
                val json = ExportCodesTask(codeBackup)() ?: return@runCatching
                val date = System.currentTimeMillis()
                // The codes are written before the date, so the date moves only after the codes
                // write succeeds. A failed write skips the rest and leaves the old date in place.
                reference.child("codes").setValue(json).await()
                reference.child("date").setValue(date).await()
                _navigator.value = Navigator.RemoteLastUpdate(Date(date))
            }
            // Posted whether or not the backup succeeded, because runCatching swallows the failure
            // above.
            _navigator.value = Navigator.RemoteLoading(false)
        }
    }

    /** Shows the last backup date, and offers to restore it while there are no cards here. */
    fun remoteBackupDate() {
        val reference = remoteReference() ?: return
        viewModelScope.launch {
            runCatching {
                // A missing date ends the call with no event.
                val date = reference.child("date").get().await().getValue(Long::class.javaObjectType) ?: return@runCatching
                _navigator.value = Navigator.RemoteLastUpdate(Date(date))
                // RemoteLastUpdate is always posted first, and RemoteSuggestRestore follows only
                // when the export gives null.
                if (ExportCodesTask(codeBackup)() == null) {
                    _navigator.value = Navigator.RemoteSuggestRestore(Date(date))
                }
            }
        }
    }

    fun remoteLoad(merge: Boolean = false) {
        val reference = remoteReference() ?: return
        viewModelScope.launch {
            _navigator.value = Navigator.RemoteLoading(true)
            runCatching {
                val json = reference.child("codes").get().await().getValue(String::class.java) ?: return@runCatching
                // With merge false, the default, the downloaded cards replace the local ones. A
                // missing codes node posts no success event, only the loading pair.
                withContext(Dispatchers.IO) { codeBackup.codeImportJob(json, merge) }
                _navigator.value = Navigator.RemoteLoadSucceed
            }
            _navigator.value = Navigator.RemoteLoading(false)
        }
    }

    fun remoteDelete() {
        val reference = remoteReference() ?: return
        viewModelScope.launch {
            runCatching {
                // Removes the whole user node, the codes and the date together.
                reference.removeValue().await()
                _navigator.value = Navigator.RemoteDeletedSucceed
            }
        }
    }

    fun remoteLogout() {
        // The listener fires on completion, so the logout event is posted whether sign-out
        // succeeded or failed.
        AuthUI.getInstance().signOut(AppApplication.INSTANCE).addOnCompleteListener {
            _navigator.value = Navigator.RemoteLogoutSucceed
        }
    }

    sealed class Navigator {
        object RemoteLoadSucceed : Navigator()
        class RemoteSuggestRestore(val date: Date) : Navigator()
        class RemoteLastUpdate(val date: Date) : Navigator()
        object RemoteLogoutSucceed : Navigator()
        object RemoteDeletedSucceed : Navigator()
        class RemoteLoading(val show: Boolean) : Navigator()
        class LocalSaveSucceed(val uri: Uri) : Navigator()
        object LocalSaveFail : Navigator()
        object LocalLoadSucceed : Navigator()
        object LocalLoadFail : Navigator()
        object LocalResetSucceed : Navigator()
    }
}
