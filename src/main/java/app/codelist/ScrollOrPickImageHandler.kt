/*
 * Runs one of two actions, chosen by type. For type 0 it scrolls the code list back to the top
 * when the Scroll event has top set. For any other type it opens the system chooser for openable
 * content, limited to JPEG and PNG images, from the image picker activity.
 */
package app.codelist

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.domain.viewmodel.Scroll
import com.calsatec.onewallet.ui.imagepicker.ImagePickerActivity

class ScrollOrPickImageHandler(
    private val obj: Any,
    private val type: Int
) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                with (obj as CodeListFragment) {
                    (p1 as Scroll).run {
                        // A Scroll with top false does nothing, and any exception thrown by the
                        // scroll is dropped by runCatching.
                        if (top) runCatching {
                            binding.recyclerView.smoothScrollToPosition(0)
                        }
                    }
                }
            }
            else -> {
                val it = p1 as View
                with(obj as ImagePickerActivity) {
                    val filterMimeType = arrayOf(
                        "image/jpeg",
                        "image/png"
                    )
                    val intent = Intent(
                        Intent.ACTION_GET_CONTENT
                    ).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, filterMimeType)
                    val packagingIntent = Intent.createChooser(intent, "")
                    // The picked content comes back to the activity's onActivityResult under
                    // request code 1024.
                    startActivityForResult(packagingIntent, 1024)
                }
            }
        }
    }
}
