package app.category.data

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Code

/**
 * Stored codes with this title and code, deleted ones included.
 */
fun CodeSearchLambda(title: String, code: String): List<Code> =
    AppApplication.INSTANCE.getDatabase().codeDao().findByCodeAndTitle(code, title)
