/*
 * Hands out the app preference instance from the fragment's context on every call, so calling it
 * while the fragment is detached throws, as requireContext does.
 */
package app.codelist

import app.code.dao.AppPreference

class ContextProvider(private val fragment: CodeListFragment) : () -> AppPreference {

    override fun invoke(): AppPreference {
        return fragment.requireContext().let {
            AppPreference.getInstance(it)
        }
    }

}
