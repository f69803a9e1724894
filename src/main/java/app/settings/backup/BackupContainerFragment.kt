/*
 * Hosts the main settings screen: it inflates a container layout and, once the view exists, puts a
 * new MainSettingsFragment into its settings_container through the child fragment manager.
 */
package app.settings.backup

import settings.MainSettingsFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.calsatec.onewallet.R

class BackupContainerFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_backup_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // allowStateLoss makes the commit go through instead of throwing when state is already
        // saved. Because this runs on every view creation, each rebuilt view gets a new
        // MainSettingsFragment.
        childFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.settings_container, MainSettingsFragment())
        }
    }

}
