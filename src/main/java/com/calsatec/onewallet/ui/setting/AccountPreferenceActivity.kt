/*
 * Shows the account preference screen by placing a BackupSettingsFragment in the content container
 * with commitAllowingStateLoss, so the commit does not throw if state was already saved. It then
 * makes the toolbar the action bar, with AccountNavigationClickListener handling the navigation
 * button.
 */
package com.calsatec.onewallet.ui.setting

import android.os.Bundle
import base.ActivityHost
import com.calsatec.onewallet.R
import app.ui.binding.AccountPreferenceBinding
import settings.AccountNavigationClickListener
import app.settings.backup.BackupSettingsFragment

class AccountPreferenceActivity : ActivityHost() {

    lateinit var binding: AccountPreferenceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountPreferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Places the settings fragment into the content container and commits
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, BackupSettingsFragment())
            .commitAllowingStateLoss()

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(
            AccountNavigationClickListener(this)
        )
    }
}
