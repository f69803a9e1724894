/*
 * Screen for managing deleted cards. The view model comes from a nested factory that builds it
 * with a new DeletedItemsRepository. onCreate binds the layout, sets up the toolbar with a back
 * listener and subscribes DeletedManageStateHandler to deletedItems. onResume asks for a reload
 * every time the screen comes back.
 */
package com.calsatec.onewallet.ui.editanddelete

import app.ui.binding.DeletedManageBinding
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calsatec.onewallet.R
import v4.DeletedItemsRepository
import v4.DeletedManageViewModel
import app.editanddelete.callbacks.DeletedManageBackClickListener
import app.editanddelete.callbacks.DeletedManageStateHandler
import base.ActivityHost

/**
 * 삭제된 카드를 관리하는 Activity
 */
class DeletedManageActivity : ActivityHost() {

    lateinit var binding: DeletedManageBinding


    /**
     * viewModels creates the model lazily on first access, here the observe call. It then keeps
     * the same instance across configuration changes.
     */
    val viewModel: DeletedManageViewModel by viewModels {
        DeletedManageViewModelFactory()
    }

    //ViewModelProvider.Factory
    class DeletedManageViewModelFactory : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and the unchecked cast always yields DeletedManageViewModel, so
         * this factory suits only requests for that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DeletedManageViewModel(
                deletedItemsRepository = DeletedItemsRepository() // 기본 Repository 제공
            ) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeletedManageBinding.bind(layoutInflater.inflate(R.layout.deleted_manage, null))
        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar)
        binding.topAppBar.setNavigationOnClickListener(
            DeletedManageBackClickListener(this)
        )

        // 삭제된 카드 목록 변경 시
        viewModel.deletedItems.observe(
            this,
            Observer(DeletedManageStateHandler(this))
        )

    }


    override fun onResume() {
        super.onResume()
        // 액티비티가 화면에 나타날 때마다 데이터 로드
        viewModel.load()
    }

}
