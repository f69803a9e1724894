package actions

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.ui.category.CategoryListActivity
import com.calsatec.onewallet.ui.detail.DetailActivity

/** The icon at the end of the category row: opens the category list to manage the categories. */
class CategoryImageClickListener(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.startActivity(Intent(activity, CategoryListActivity::class.java))
    }
}
