/*
 * Starts an immediate in-app update when Play reports that one is available.
 */
package app.codelist

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.calsatec.onewallet.ui.main.MainActivity

class UpdateFlowCallback(
    val appUpdateManager: AppUpdateManager,
    val activity: MainActivity
) : Function1<AppUpdateInfo, Unit> {

    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        // Both an available update and permission for the IMMEDIATE type are required; otherwise
        // nothing happens. The flow's result returns to the activity's onActivityResult with
        // request code 1280.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 1280)
        }
    }
}
