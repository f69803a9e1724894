package app.category.data

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Code

/**
 * Inserts the code, replacing the row with the same id, and returns the row id.
 */
fun CodeInsertJob(code: Code): Long = AppApplication.INSTANCE.getDatabase().codeDao().insert(code)
