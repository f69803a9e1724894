package com.calsatec.onewallet.ui.setting

import android.os.Bundle
import androidx.fragment.app.a_2
import base.ActivityHost
import com.calsatec.onewallet.R
import app.ui.binding.AccountPreferenceBinding
import settings.AccountNavigationClickListener
import app.settings.backup.BackupSettingsFragment

/**
 * Hosts BackupSettingsFragment in R.id.content under a toolbar.
 */
class AccountPreferenceActivity : ActivityHost() {

    private lateinit var binding: AccountPreferenceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountPreferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Places the settings fragment into the content container and commits
        val transaction = a_2(supportFragmentManager)
        transaction.f(
            BackupSettingsFragment(),
            R.id.content,
            null
        )
        transaction.j(true, true)

        setSupportActionBar(binding.toolbar)
        // Navigation taps go to a listener that holds this activity.
        binding.toolbar.setNavigationOnClickListener(
            AccountNavigationClickListener(this)
        )
    }
}
