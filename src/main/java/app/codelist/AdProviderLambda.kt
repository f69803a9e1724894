/*
 * Supplies an AppPreference from getInstance each time it is invoked, passing the activity's
 * application context rather than the activity.
 */
package app.codelist

import com.calsatec.onewallet.ui.main.MainActivity
import app.code.dao.AppPreference

class AdProviderLambda(val activity: MainActivity) : Function0<AppPreference> {

    override fun invoke(): AppPreference {
        return AppPreference.getInstance(activity.applicationContext)
    }
}
