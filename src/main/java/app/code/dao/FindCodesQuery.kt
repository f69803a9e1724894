package app.code.dao

import com.calsatec.onewallet.domain.model.Code

class FindCodesQuery(
    private val code: String,
    private val title: String,
) : (u2.b_2) -> ArrayList<Code> {
    override fun invoke(connection: u2.b_2): ArrayList<Code> {
        val code = code
        val title = title
        val sql = "SELECT * from code_table WHERE code = ? AND title = ?"
        val st = connection.c0(sql)
        try {
            // Placeholders are 1-based and bound in the order the ? marks appear. Both values must
            // match exactly; under SQLite's default collation the comparison is case-sensitive.
            st.o(1, code)
            st.o(2, title)
            // Columns are resolved by name, so the reads below do not depend on the column order
            // of SELECT *.
            val idIndex = r2.j_2.d(st, "id")
            val codeIndex = r2.j_2.d(st, "code")
            val codeTypeIndex = r2.j_2.d(st, "code_type")
            val qrTypeIndex = r2.j_2.d(st, "qr_type")
            val repTypeIndex = r2.j_2.d(st, "rep_type")
            val titleIndex = r2.j_2.d(st, "title")
            val subTitleIndex = r2.j_2.d(st, "sub_title")
            val memoIndex = r2.j_2.d(st, "memo")
            val logoTypeIndex = r2.j_2.d(st, "logo_type")
            val logoUrlIndex = r2.j_2.d(st, "logo_url")
            val imageUrlIndex = r2.j_2.d(st, "image_url")
            val image2UrlIndex = r2.j_2.d(st, "image2_url")
            val backgroundColorIndex = r2.j_2.d(st, "background_color")
            val categoryIndex = r2.j_2.d(st, "category")
            val walletTypeIndex = r2.j_2.d(st, "wallet_type")
            val sortIndex = r2.j_2.d(st, "sort")
            val favoriteIndex = r2.j_2.d(st, "favorite")
            val deletedIndex = r2.j_2.d(st, "deleted")
            val extend1Index = r2.j_2.d(st, "extend1")
            val extend2Index = r2.j_2.d(st, "extend2")
            val locationIndex = r2.j_2.d(st, "location")
            val expiredDateIndex = r2.j_2.d(st, "expired_date")
            val linkIndex = r2.j_2.d(st, "link")
            val linkTypeIndex = r2.j_2.d(st, "link_type")
            val result = arrayListOf<Code>()
            // No match yields an empty list. Neither column is unique, so several rows can come
            // back.
            while (st.Y()) {
                val _item: Code
                val _tmpId: Int?
                if (st.isNull(idIndex)) {
                    _tmpId = null
                } else {
                    // Narrowed to Int; a stored value past the Int range wraps, e.g. 2147483648
                    // becomes -2147483648.
                    _tmpId = st.getLong(idIndex).toInt()
                }
                val _tmpCode: String
                _tmpCode = st.R(codeIndex)
                val _tmpCodeType: String
                _tmpCodeType = st.R(codeTypeIndex)
                val _tmpQrType: String
                _tmpQrType = st.R(qrTypeIndex)
                val _tmpRepType: Int
                _tmpRepType = st.getLong(repTypeIndex).toInt()
                val _tmpTitle: String
                _tmpTitle = st.R(titleIndex)
                val _tmpSubTitle: String
                _tmpSubTitle = st.R(subTitleIndex)
                val _tmpMemo: String
                _tmpMemo = st.R(memoIndex)
                val _tmpLogoType: String
                _tmpLogoType = st.R(logoTypeIndex)
                val _tmpLogoUrl: String
                _tmpLogoUrl = st.R(logoUrlIndex)
                val _tmpImageUrl: String
                _tmpImageUrl = st.R(imageUrlIndex)
                val _tmpImage2Url: String
                _tmpImage2Url = st.R(image2UrlIndex)
                val _tmpBackgroundColor: Int
                _tmpBackgroundColor = st.getLong(backgroundColorIndex).toInt()
                val _tmpCategory: String
                _tmpCategory = st.R(categoryIndex)
                val _tmpWalletType: Int
                _tmpWalletType = st.getLong(walletTypeIndex).toInt()
                val _tmpSort: Int
                _tmpSort = st.getLong(sortIndex).toInt()
                val _tmpFavorite: Int
                _tmpFavorite = st.getLong(favoriteIndex).toInt()
                val _tmpDeleted: Int
                _tmpDeleted = st.getLong(deletedIndex).toInt()
                val _tmpExtend1: String
                _tmpExtend1 = st.R(extend1Index)
                val _tmpExtend2: String
                _tmpExtend2 = st.R(extend2Index)
                val _tmpLocation: String
                _tmpLocation = st.R(locationIndex)
                val _tmpExpiredDate: Long
                // Kept as Long, unlike the other integer columns, which are narrowed to Int.
                _tmpExpiredDate = st.getLong(expiredDateIndex)
                val _tmpLink: String
                _tmpLink = st.R(linkIndex)
                val _tmpLinkType: Int
                _tmpLinkType = st.getLong(linkTypeIndex).toInt()
                // Arguments follow the constructor's parameter order; a reordered constructor
                // would silently swap same-typed fields.
                _item = Code(_tmpId,_tmpCode,_tmpCodeType,_tmpQrType,_tmpRepType,_tmpTitle,_tmpSubTitle,_tmpMemo,_tmpLogoType,_tmpLogoUrl,_tmpImageUrl,_tmpImage2Url,_tmpBackgroundColor,_tmpCategory,_tmpWalletType,_tmpSort,_tmpFavorite,_tmpDeleted,_tmpExtend1,_tmpExtend2,_tmpLocation,_tmpExpiredDate,_tmpLink,_tmpLinkType)
                result.add(_item)
            }
            return result
        } finally {
            // Closed on every path, including a throw mid-loop.
            st.close()
        }
    }
}
