package app.settings.backup

import settings.MainSettingsFragment
import app.code.dao.AppPreference

class RepositoryProvider(val `receiver`: MainSettingsFragment) : Function0<Any?> {
    override fun invoke(): Any? {
        with(`receiver`) {
            // requireContext throws if the fragment is not attached.
            return AppPreference.getInstance(requireContext())
        }
    }
}
