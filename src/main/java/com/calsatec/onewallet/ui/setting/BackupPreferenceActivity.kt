/*
 * Shows the backup preference screen by placing a BackupSettingsFragment2 in the content container
 * with commitAllowingStateLoss. Because replace runs in every onCreate, a recreated activity swaps
 * any restored fragment for a new one. The toolbar becomes the action bar, with
 * BackupNavigationClickListener handling the navigation button.
 */
package com.calsatec.onewallet.ui.setting

import android.os.Bundle
import base.ActivityHost
import com.calsatec.onewallet.R
import databinding.BackupPreferenceBinding
import settings.BackupNavigationClickListener
import app.settings.backup.BackupSettingsFragment2

class BackupPreferenceActivity : ActivityHost() {

    private lateinit var binding: BackupPreferenceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BackupPreferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Places the settings fragment into the content container and commits
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, BackupSettingsFragment2())
            .commitAllowingStateLoss()

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(
            BackupNavigationClickListener(this)
        )
    }
}
