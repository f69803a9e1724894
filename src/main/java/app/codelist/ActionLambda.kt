package app.codelist

import android.view.View
import androidx.fragment.app.Fragment
import com.calsatec.onewallet.domain.model.Code
import kotlin.io.TextStreamsKt

// One class serving several lambdas; classId selects which body runs.
class ActionLambda(val captured: Any?, val classId: Int) : Function1<Any?, Any?> {

    /**
     * The argument's type depends on classId. A mismatched argument fails the cast with
     * ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        when (classId) {
            0 -> {
                o as View
                val fragment: Fragment = captured as HomeFragment
                // A check result of 0 counts as granted. Without it, the tap does nothing.
                if (h1.a_2.checkSelfPermission(fragment.requireContext(), "android.permission.EXPAND_STATUS_BAR") == 0) {
                    // Opens the notification panel through the hidden StatusBarManager API
                    runCatching {
                        val systemService = fragment.requireContext().getSystemService("statusbar")
                        // If the lookup or the invocation throws, runCatching swallows it, so the
                        // tap silently does nothing.
                        Class.forName("android.app.StatusBarManager")
                            .getMethod("expandNotificationsPanel")
                            .invoke(systemService)
                    }
                }
                // Unit is returned whether or not the panel opened.
                return Unit
            }
            1 -> return TextStreamsKt.a(captured as ArrayList<*>, o as String)
            else -> {
                // Every classId other than 0 and 1 ends up here. captured must be the code string
                // and the argument the connection.
                val code = captured as String
                val connection = o as u2.b_2
                // Rows marked deleted are skipped. The code is bound as parameter 1 rather than
                // put into the SQL text.
                val statement = connection.c0("SELECT * from code_table WHERE code = ? AND deleted = 0")
                val list: ArrayList<Code>
                try {
                    statement.o(1, code)
                    // Column indexes are looked up by name once, before the row loop, so the loop
                    // does not depend on column order.
                    val idIndex = r2.j_2.d(statement, "id")
                    val codeIndex = r2.j_2.d(statement, "code")
                    val codeTypeIndex = r2.j_2.d(statement, "code_type")
                    val qrTypeIndex = r2.j_2.d(statement, "qr_type")
                    val repTypeIndex = r2.j_2.d(statement, "rep_type")
                    val titleIndex = r2.j_2.d(statement, "title")
                    val subTitleIndex = r2.j_2.d(statement, "sub_title")
                    val memoIndex = r2.j_2.d(statement, "memo")
                    val logoTypeIndex = r2.j_2.d(statement, "logo_type")
                    val logoUrlIndex = r2.j_2.d(statement, "logo_url")
                    val imageUrlIndex = r2.j_2.d(statement, "image_url")
                    val image2UrlIndex = r2.j_2.d(statement, "image2_url")
                    val backgroundColorIndex = r2.j_2.d(statement, "background_color")
                    val categoryIndex = r2.j_2.d(statement, "category")
                    val walletTypeIndex = r2.j_2.d(statement, "wallet_type")
                    val sortIndex = r2.j_2.d(statement, "sort")
                    val favoriteIndex = r2.j_2.d(statement, "favorite")
                    val deletedIndex = r2.j_2.d(statement, "deleted")
                    val extend1Index = r2.j_2.d(statement, "extend1")
                    val extend2Index = r2.j_2.d(statement, "extend2")
                    val locationIndex = r2.j_2.d(statement, "location")
                    val expiredDateIndex = r2.j_2.d(statement, "expired_date")
                    val linkIndex = r2.j_2.d(statement, "link")
                    val linkTypeIndex = r2.j_2.d(statement, "link_type")
                    list = ArrayList()
                    // Each step reads one row. When no row matches, the result is an empty list,
                    // not null.
                    while (statement.Y()) {
                        // Only id is checked for null before it is read.
                        val id: Int? = if (statement.isNull(idIndex)) {
                            null
                        } else {
                            statement.getLong(idIndex).toInt()
                        }
                        val codeValue = statement.R(codeIndex)
                        val codeType = statement.R(codeTypeIndex)
                        val qrType = statement.R(qrTypeIndex)
                        val repType = statement.getLong(repTypeIndex).toInt()
                        val title = statement.R(titleIndex)
                        val subTitle = statement.R(subTitleIndex)
                        val memo = statement.R(memoIndex)
                        val logoType = statement.R(logoTypeIndex)
                        val logoUrl = statement.R(logoUrlIndex)
                        val imageUrl = statement.R(imageUrlIndex)
                        val image2Url = statement.R(image2UrlIndex)
                        val backgroundColor = statement.getLong(backgroundColorIndex).toInt()
                        val category = statement.R(categoryIndex)
                        val walletType = statement.getLong(walletTypeIndex).toInt()
                        val sort = statement.getLong(sortIndex).toInt()
                        val favorite = statement.getLong(favoriteIndex).toInt()
                        val deleted = statement.getLong(deletedIndex).toInt()
                        val extend1 = statement.R(extend1Index)
                        val extend2 = statement.R(extend2Index)
                        val location = statement.R(locationIndex)
                        // expired_date stays a Long, while the other integer columns are narrowed
                        // to Int.
                        val expiredDate = statement.getLong(expiredDateIndex)
                        val link = statement.R(linkIndex)
                        val linkType = statement.getLong(linkTypeIndex).toInt()
                        list.add(
                            Code(
                                id, codeValue, codeType, qrType, repType, title, subTitle, memo, logoType,
                                logoUrl, imageUrl, image2Url, backgroundColor, category, walletType, sort,
                                favorite, deleted, extend1, extend2, location, expiredDate, link, linkType
                            )
                        )
                    }
                } finally {
                    // The statement is closed even when a read throws, in which case no list is
                    // returned.
                    statement.close()
                }
                return list
            }
        }
    }
}
