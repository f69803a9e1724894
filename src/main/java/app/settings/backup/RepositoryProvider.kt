/*
 * Returns the AppPreference instance for the fragment's context on each call. requireContext
 * throws if the fragment is not attached.
 */
package app.settings.backup

import settings.MainSettingsFragment
import app.code.dao.AppPreference

class RepositoryProvider(val fragment: MainSettingsFragment) : Function0<Any?> {
    override fun invoke(): Any? {
        with(fragment) {
            return AppPreference.getInstance(requireContext())
        }
    }
}
