/*
 * Function object that hands a new app list to the select-app screen's adapter.
 */
package app.selectapp

import com.calsatec.onewallet.domain.model.App
import com.calsatec.onewallet.ui.selectapp.SelectAppActivity

class AppListUpdater(private val activity: SelectAppActivity) : (ArrayList<App>) -> Unit {

    override fun invoke(value: ArrayList<App>) {
        activity.adapter.setList(value)
    }
}
