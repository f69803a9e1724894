/*
 * Hosts the edit-and-delete list screen. It inflates the binding, uses the toolbar as the action
 * bar with back navigation that closes the screen, and attaches a ListChangeObserver to the view
 * model's code list.
 */
package com.calsatec.onewallet.ui.editanddelete

import android.os.Bundle
import androidx.activity.viewModels
import base.ActivityHost
import com.calsatec.onewallet.domain.viewmodel.CodeListViewModel
import com.calsatec.onewallet.ui.appwidget.ListChangeObserver
import app.ui.binding.EditManageBinding

class EditManageActivity : ActivityHost() {

    val viewModel: CodeListViewModel by viewModels()
    lateinit var binding: EditManageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }
        viewModel.codeList.observe(this, ListChangeObserver(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Querying here instead of in onCreate reloads the codes each time the screen comes back
        // to the foreground, and the observer registered in onCreate receives each result.
        viewModel.queryAllCodes()
    }

}
