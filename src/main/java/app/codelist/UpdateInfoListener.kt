package app.codelist

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

/** Hands the fetched update info to the update flow. */
class UpdateInfoListener(private val callback: (AppUpdateInfo) -> Unit) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        callback(info)
    }
}
