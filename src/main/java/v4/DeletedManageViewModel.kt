/*
 * Exposes the deleted cards as LiveData and runs each load, restore or delete in viewModelScope,
 * so pending work is cancelled when the ViewModel is cleared.
 */
package v4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsatec.onewallet.domain.model.Code
import kotlinx.coroutines.launch

/**
 * State of DeletedManageActivity: the deleted cards, reloaded after each restore or delete.
 */
class DeletedManageViewModel(
    private val deletedItemsRepository: DeletedItemsRepository
) : ViewModel() {

    val deletedItems = MutableLiveData<List<Code>>()

    fun load() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly once the
            // IO-switched read returns.
            deletedItems.value = deletedItemsRepository.loadDeletedItems()
        }
    }

    fun revert(code: Code) {
        viewModelScope.launch {
            deletedItemsRepository.restore(code)
            // Starts only after restore has returned in the same coroutine, so the reloaded list
            // no longer holds the restored card.
            load()
        }
    }

    fun delete(code: Code) {
        viewModelScope.launch {
            deletedItemsRepository.delete(code)
            load()
        }
    }
}
