/*
 * Returns the row count reported by the app database's code DAO.
 */
package app.category.data

import com.calsatec.onewallet.AppApplication

internal fun codeCountJob(): Int = AppApplication.INSTANCE.getDatabase().codeDao().count()
