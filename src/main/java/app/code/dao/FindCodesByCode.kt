/*
 * Runs one query on a connection the caller supplies and turns each matching row of code_table
 * into a Code. The code to match is fixed at construction. invoke binds it, looks up each column's
 * position by name once, then steps through the rows and reads every column at its looked-up
 * position. The statement is closed on every path, so a throw while binding or reading still
 * releases it. When no row matches, the result is an empty list.
 */
package app.code.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.calsatec.onewallet.domain.model.Code

/**
 * Loads the codes not marked deleted whose code equals the given one.
 */
class FindCodesByCode(
    private val code: String,
) : (SQLiteConnection) -> ArrayList<Code> {
    override fun invoke(connection: SQLiteConnection): ArrayList<Code> {
        // A row matches only when its code equals the whole bound value and its deleted column is
        // 0, so codes marked deleted never come back.
        val statement = connection.prepare("SELECT * from code_table WHERE code = ? AND deleted = 0")
        val list: ArrayList<Code>
        try {
            // Parameters are numbered from 1, so this fills the single ? placeholder.
            statement.bindText(1, code)
            // Positions are looked up by column name instead of being assumed from table order. If
            // a column is missing, this throws before any row is read.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val codeIndex = getColumnIndexOrThrow(statement, "code")
            val codeTypeIndex = getColumnIndexOrThrow(statement, "code_type")
            val qrTypeIndex = getColumnIndexOrThrow(statement, "qr_type")
            val repTypeIndex = getColumnIndexOrThrow(statement, "rep_type")
            val titleIndex = getColumnIndexOrThrow(statement, "title")
            val subTitleIndex = getColumnIndexOrThrow(statement, "sub_title")
            val memoIndex = getColumnIndexOrThrow(statement, "memo")
            val logoTypeIndex = getColumnIndexOrThrow(statement, "logo_type")
            val logoUrlIndex = getColumnIndexOrThrow(statement, "logo_url")
            val imageUrlIndex = getColumnIndexOrThrow(statement, "image_url")
            val image2UrlIndex = getColumnIndexOrThrow(statement, "image2_url")
            val backgroundColorIndex = getColumnIndexOrThrow(statement, "background_color")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val walletTypeIndex = getColumnIndexOrThrow(statement, "wallet_type")
            val sortIndex = getColumnIndexOrThrow(statement, "sort")
            val favoriteIndex = getColumnIndexOrThrow(statement, "favorite")
            val deletedIndex = getColumnIndexOrThrow(statement, "deleted")
            val extend1Index = getColumnIndexOrThrow(statement, "extend1")
            val extend2Index = getColumnIndexOrThrow(statement, "extend2")
            val locationIndex = getColumnIndexOrThrow(statement, "location")
            val expiredDateIndex = getColumnIndexOrThrow(statement, "expired_date")
            val linkIndex = getColumnIndexOrThrow(statement, "link")
            val linkTypeIndex = getColumnIndexOrThrow(statement, "link_type")
            list = ArrayList()
            // step() returns false once the rows run out. With no match the loop never runs and
            // the list stays empty.
            while (statement.step()) {
                // Only the id column is checked for null, so a null id stays null instead of
                // becoming 0.
                val id: Int? = if (statement.isNull(idIndex)) {
                    null
                } else {
                    statement.getLong(idIndex).toInt()
                }
                val codeValue = statement.getText(codeIndex)
                val codeType = statement.getText(codeTypeIndex)
                val qrType = statement.getText(qrTypeIndex)
                // Integer columns are read as Long and narrowed to Int. Only expired_date is kept
                // as a Long.
                val repType = statement.getLong(repTypeIndex).toInt()
                val title = statement.getText(titleIndex)
                val subTitle = statement.getText(subTitleIndex)
                val memo = statement.getText(memoIndex)
                val logoType = statement.getText(logoTypeIndex)
                val logoUrl = statement.getText(logoUrlIndex)
                val imageUrl = statement.getText(imageUrlIndex)
                val image2Url = statement.getText(image2UrlIndex)
                val backgroundColor = statement.getLong(backgroundColorIndex).toInt()
                val category = statement.getText(categoryIndex)
                val walletType = statement.getLong(walletTypeIndex).toInt()
                val sort = statement.getLong(sortIndex).toInt()
                val favorite = statement.getLong(favoriteIndex).toInt()
                val deleted = statement.getLong(deletedIndex).toInt()
                val extend1 = statement.getText(extend1Index)
                val extend2 = statement.getText(extend2Index)
                val location = statement.getText(locationIndex)
                val expiredDate = statement.getLong(expiredDateIndex)
                val link = statement.getText(linkIndex)
                val linkType = statement.getLong(linkTypeIndex).toInt()
                // The arguments are passed by position, so their order must follow the order of
                // Code's constructor parameters.
                list.add(
                    Code(
                        id, codeValue, codeType, qrType, repType, title, subTitle, memo, logoType,
                        logoUrl, imageUrl, image2Url, backgroundColor, category, walletType, sort,
                        favorite, deleted, extend1, extend2, location, expiredDate, link, linkType
                    )
                )
            }
        } finally {
            // This runs whether the loop finishes normally or throws.
            statement.close()
        }
        return list
    }
}
