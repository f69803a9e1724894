/*
 * Finds the code_table rows whose code and title both equal the given strings and turns each one
 * into a Code. The statement is prepared, bound, stepped row by row and closed in a finally block.
 * Each column is located by name once, then read for every row with the getter that matches its
 * stored type.
 */
package app.code.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.calsatec.onewallet.domain.model.Code

class FindCodesQuery(
    private val code: String,
    private val title: String,
) : (SQLiteConnection) -> ArrayList<Code> {
    override fun invoke(connection: SQLiteConnection): ArrayList<Code> {
        // Plain = on TEXT compares exactly under the default binary collation, so case and spaces
        // must match; neither column is unique, so several rows can match.
        val sql = "SELECT * from code_table WHERE code = ? AND title = ?"
        val st = connection.prepare(sql)
        try {
            // Placeholders are numbered from 1 in the order they appear: code first, then title.
            st.bindText(1, code)
            st.bindText(2, title)
            // Indexes are resolved by name because SELECT * returns the table's own column order;
            // a renamed or missing column throws here, before any row is read.
            val idIndex = getColumnIndexOrThrow(st, "id")
            val codeIndex = getColumnIndexOrThrow(st, "code")
            val codeTypeIndex = getColumnIndexOrThrow(st, "code_type")
            val qrTypeIndex = getColumnIndexOrThrow(st, "qr_type")
            val repTypeIndex = getColumnIndexOrThrow(st, "rep_type")
            val titleIndex = getColumnIndexOrThrow(st, "title")
            val subTitleIndex = getColumnIndexOrThrow(st, "sub_title")
            val memoIndex = getColumnIndexOrThrow(st, "memo")
            val logoTypeIndex = getColumnIndexOrThrow(st, "logo_type")
            val logoUrlIndex = getColumnIndexOrThrow(st, "logo_url")
            val imageUrlIndex = getColumnIndexOrThrow(st, "image_url")
            val image2UrlIndex = getColumnIndexOrThrow(st, "image2_url")
            val backgroundColorIndex = getColumnIndexOrThrow(st, "background_color")
            val categoryIndex = getColumnIndexOrThrow(st, "category")
            val walletTypeIndex = getColumnIndexOrThrow(st, "wallet_type")
            val sortIndex = getColumnIndexOrThrow(st, "sort")
            val favoriteIndex = getColumnIndexOrThrow(st, "favorite")
            val deletedIndex = getColumnIndexOrThrow(st, "deleted")
            val extend1Index = getColumnIndexOrThrow(st, "extend1")
            val extend2Index = getColumnIndexOrThrow(st, "extend2")
            val locationIndex = getColumnIndexOrThrow(st, "location")
            val expiredDateIndex = getColumnIndexOrThrow(st, "expired_date")
            val linkIndex = getColumnIndexOrThrow(st, "link")
            val linkTypeIndex = getColumnIndexOrThrow(st, "link_type")
            // Stays empty when nothing matches, so callers get an empty list rather than null.
            val result = arrayListOf<Code>()
            while (st.step()) {
                val _item: Code
                val _tmpId: Int?
                if (st.isNull(idIndex)) {
                    _tmpId = null
                } else {
                    _tmpId = st.getLong(idIndex).toInt()
                }
                val _tmpCode: String
                _tmpCode = st.getText(codeIndex)
                val _tmpCodeType: String
                _tmpCodeType = st.getText(codeTypeIndex)
                val _tmpQrType: String
                _tmpQrType = st.getText(qrTypeIndex)
                val _tmpRepType: Int
                // INTEGER values come back as Long, and toInt keeps only the low 32 bits, so a
                // stored value above Int.MAX_VALUE would wrap.
                _tmpRepType = st.getLong(repTypeIndex).toInt()
                val _tmpTitle: String
                _tmpTitle = st.getText(titleIndex)
                val _tmpSubTitle: String
                _tmpSubTitle = st.getText(subTitleIndex)
                val _tmpMemo: String
                _tmpMemo = st.getText(memoIndex)
                val _tmpLogoType: String
                _tmpLogoType = st.getText(logoTypeIndex)
                val _tmpLogoUrl: String
                _tmpLogoUrl = st.getText(logoUrlIndex)
                val _tmpImageUrl: String
                _tmpImageUrl = st.getText(imageUrlIndex)
                val _tmpImage2Url: String
                _tmpImage2Url = st.getText(image2UrlIndex)
                val _tmpBackgroundColor: Int
                _tmpBackgroundColor = st.getLong(backgroundColorIndex).toInt()
                val _tmpCategory: String
                _tmpCategory = st.getText(categoryIndex)
                val _tmpWalletType: Int
                _tmpWalletType = st.getLong(walletTypeIndex).toInt()
                val _tmpSort: Int
                _tmpSort = st.getLong(sortIndex).toInt()
                val _tmpFavorite: Int
                _tmpFavorite = st.getLong(favoriteIndex).toInt()
                val _tmpDeleted: Int
                _tmpDeleted = st.getLong(deletedIndex).toInt()
                val _tmpExtend1: String
                _tmpExtend1 = st.getText(extend1Index)
                val _tmpExtend2: String
                _tmpExtend2 = st.getText(extend2Index)
                val _tmpLocation: String
                _tmpLocation = st.getText(locationIndex)
                val _tmpExpiredDate: Long
                // expired_date is the one integer column kept as a full Long.
                _tmpExpiredDate = st.getLong(expiredDateIndex)
                val _tmpLink: String
                _tmpLink = st.getText(linkIndex)
                val _tmpLinkType: Int
                _tmpLinkType = st.getLong(linkTypeIndex).toInt()
                // Arguments are positional and follow Code's constructor order; swapping two
                // same-typed fields such as title and memo would still compile but fill the wrong
                // properties.
                _item = Code(_tmpId,_tmpCode,_tmpCodeType,_tmpQrType,_tmpRepType,_tmpTitle,_tmpSubTitle,_tmpMemo,_tmpLogoType,_tmpLogoUrl,_tmpImageUrl,_tmpImage2Url,_tmpBackgroundColor,_tmpCategory,_tmpWalletType,_tmpSort,_tmpFavorite,_tmpDeleted,_tmpExtend1,_tmpExtend2,_tmpLocation,_tmpExpiredDate,_tmpLink,_tmpLinkType)
                result.add(_item)
            }
            return result
        } finally {
            // Closing in finally releases the statement even when a getter or the Code constructor
            // throws.
            st.close()
        }
    }
}
