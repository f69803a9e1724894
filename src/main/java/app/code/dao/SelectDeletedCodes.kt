/*
 * Loads every code_table row whose deleted flag is exactly 1 and maps each to a Code. Column
 * indices are resolved by name once, then one Code is built per stepped row. Rows with a deleted
 * value other than 0 or 1 appear in neither this list nor the active one. The statement is closed
 * in finally, and an empty match yields an empty list.
 */
package app.code.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.calsatec.onewallet.domain.model.Code

class SelectDeletedCodes : Function1<SQLiteConnection, List<Code>> {
  override fun invoke(_connection: SQLiteConnection): List<Code> {
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * from code_table WHERE deleted = 1")
    try {
      // Indices are looked up by name because SELECT * gives no fixed column order. A missing
      // column makes getColumnIndexOrThrow throw before stepping starts.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
      val _columnIndexOfCodeType: Int = getColumnIndexOrThrow(_stmt, "code_type")
      val _columnIndexOfQrType: Int = getColumnIndexOrThrow(_stmt, "qr_type")
      val _columnIndexOfRepType: Int = getColumnIndexOrThrow(_stmt, "rep_type")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "sub_title")
      val _columnIndexOfMemo: Int = getColumnIndexOrThrow(_stmt, "memo")
      val _columnIndexOfLogoType: Int = getColumnIndexOrThrow(_stmt, "logo_type")
      val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logo_url")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
      val _columnIndexOfImage2Url: Int = getColumnIndexOrThrow(_stmt, "image2_url")
      val _columnIndexOfBackgroundColor: Int = getColumnIndexOrThrow(_stmt, "background_color")
      val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
      val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "wallet_type")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
      val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
      val _columnIndexOfExtend1: Int = getColumnIndexOrThrow(_stmt, "extend1")
      val _columnIndexOfExtend2: Int = getColumnIndexOrThrow(_stmt, "extend2")
      val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
      val _columnIndexOfExpiredDate: Int = getColumnIndexOrThrow(_stmt, "expired_date")
      val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
      val _columnIndexOfLinkType: Int = getColumnIndexOrThrow(_stmt, "link_type")
      // The list grows in the order SQLite yields rows, with no ORDER BY applied.
      val _result: MutableList<Code> = mutableListOf()
      while (_stmt.step()) {
        // A NULL id is kept as null, whereas reading it with getLong would give 0.
        val _tmpId: Int?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        }
        val _tmpCode: String
        // Text reads carry no NULL check, unlike id.
        _tmpCode = _stmt.getText(_columnIndexOfCode)
        val _tmpCodeType: String
        _tmpCodeType = _stmt.getText(_columnIndexOfCodeType)
        val _tmpQrType: String
        _tmpQrType = _stmt.getText(_columnIndexOfQrType)
        val _tmpRepType: Int
        // Each integer column is read as Long and cut to Int by toInt, dropping the bits above 32.
        // For example, 2147483648 turns into -2147483648.
        _tmpRepType = _stmt.getLong(_columnIndexOfRepType).toInt()
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpSubTitle: String
        _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
        val _tmpMemo: String
        _tmpMemo = _stmt.getText(_columnIndexOfMemo)
        val _tmpLogoType: String
        _tmpLogoType = _stmt.getText(_columnIndexOfLogoType)
        val _tmpLogoUrl: String
        _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        val _tmpImage2Url: String
        _tmpImage2Url = _stmt.getText(_columnIndexOfImage2Url)
        val _tmpBackgroundColor: Int
        _tmpBackgroundColor = _stmt.getLong(_columnIndexOfBackgroundColor).toInt()
        val _tmpCategory: String
        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
        val _tmpWalletType: Int
        _tmpWalletType = _stmt.getLong(_columnIndexOfWalletType).toInt()
        val _tmpSort: Int
        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        val _tmpFavorite: Int
        _tmpFavorite = _stmt.getLong(_columnIndexOfFavorite).toInt()
        val _tmpDeleted: Int
        // The WHERE clause admits only deleted = 1, so every Code in this list carries 1 here.
        _tmpDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt()
        val _tmpExtend1: String
        _tmpExtend1 = _stmt.getText(_columnIndexOfExtend1)
        val _tmpExtend2: String
        _tmpExtend2 = _stmt.getText(_columnIndexOfExtend2)
        val _tmpLocation: String
        _tmpLocation = _stmt.getText(_columnIndexOfLocation)
        val _tmpExpiredDate: Long
        // expired_date is the one integer column kept as a full Long.
        _tmpExpiredDate = _stmt.getLong(_columnIndexOfExpiredDate)
        val _tmpLink: String
        _tmpLink = _stmt.getText(_columnIndexOfLink)
        val _tmpLinkType: Int
        _tmpLinkType = _stmt.getLong(_columnIndexOfLinkType).toInt()
        // Constructor arguments are positional, so their order must follow Code's parameter list.
        // A new column needs both an index lookup and a read in this loop.
        _result.add(Code(_tmpId,_tmpCode,_tmpCodeType,_tmpQrType,_tmpRepType,_tmpTitle,_tmpSubTitle,_tmpMemo,_tmpLogoType,_tmpLogoUrl,_tmpImageUrl,_tmpImage2Url,_tmpBackgroundColor,_tmpCategory,_tmpWalletType,_tmpSort,_tmpFavorite,_tmpDeleted,_tmpExtend1,_tmpExtend2,_tmpLocation,_tmpExpiredDate,_tmpLink,_tmpLinkType))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
