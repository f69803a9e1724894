package app.codelist

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.calsatec.onewallet.ui.main.MainActivity

class UpdateFlowCallback(
    val appUpdateManager: AppUpdateManager,
    val activity: MainActivity
) : Function1<AppUpdateInfo, Unit> {

    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        // 2: update available, 1: immediate update type
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
            // Starts an immediate update. The activity's result handling must match request code
            // 1280.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, 1280)
        }
    }
}
