package v4

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Code
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads and changes the soft-deleted codes (deleted = 1) on Dispatchers.IO.
 */
class DeletedItemsRepository {

    private val codeDao
        get() = AppApplication.INSTANCE.getDatabase().codeDao()

    suspend fun loadDeletedItems(): List<Code> = withContext(Dispatchers.IO) {
        codeDao.getDeletedCodes()
    }

    /**
     * Clears the deleted flag, so the code is back in the code list.
     */
    suspend fun restore(code: Code) = withContext(Dispatchers.IO) {
        code.deleted = 0
        codeDao.update(code)
    }

    /**
     * Removes the row for good.
     */
    suspend fun delete(code: Code) = withContext(Dispatchers.IO) {
        codeDao.delete(code)
    }
}
