/*
 * Watches a directory tree for files that are created or moved in, and raises a reminder
 * notification for each one that decodes as an image with barcode text. startWatching walks the
 * tree and starts one DirectoryObserver per directory. Each observer forwards its events, with a
 * full path, to the outer onEvent, which waits, decodes the file through ImageDecoder and calls
 * showNotification. Start and stop share the watchers list.
 */
package app.di

import app.ui.util.BarcodeFormatFilter
import android.graphics.BitmapFactory
import android.os.FileObserver
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.calsatec.onewallet.ReminderNotificationJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Stack
import kotlin.coroutines.CoroutineContext

/**
 * startWatching is overridden without calling super, so the root is watched through its own
 * DirectoryObserver rather than through this observer.
 */
class RecursiveFileWatcher(private val rootPath: String) : FileObserver(rootPath, FileObserver.MOVED_TO or FileObserver.CREATE),
    CoroutineScope {

    /**
     * Null while not watching; otherwise it holds one observer for each directory found when
     * watching started.
     */
    private var watchers: ArrayList<DirectoryObserver>? = null
    private val eventMask = FileObserver.MOVED_TO or FileObserver.CREATE
    // Start and stop run one at a time and in call order, so a stop never misses the observers.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val watcherDispatcher = Dispatchers.IO.limitedParallelism(1)

    fun showNotification(text: String, barcodeFormat: BarcodeFormat?, path: String) {
        launch(Dispatchers.IO) {
            val job = ReminderNotificationJob(path, barcodeFormat, text)
            job.execute()
        }
    }

    object ImageDecoder {
        @Throws(FileNotFoundException::class)
        fun decodeImage(path: String): Pair<String?, BarcodeFormat?>? {
            val file = File(path)
            // use closes the stream. A null bitmap means the file is not a decodable image, so
            // null is returned and no barcode is tried.
            val bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) } ?: return null
            return BarcodeFormatFilter.decodeBitmap(bitmap)
        }
    }

    override fun startWatching() {
        launch(watcherDispatcher) {
            try {
                // Repeated starts do nothing until stopWatching sets watchers back to null.
                if (watchers != null) return@launch
                watchers = ArrayList()
                val stack: Stack<String> = Stack<String>()
                stack.push(rootPath)
                // Depth-first walk: a root with a subfolder sub yields observers for root and
                // root/sub, and all of them are started only after the walk ends.
                while (!stack.empty()) {
                    val parent = stack.pop()
                    parent?.let { watchers!!.add(DirectoryObserver(it, eventMask)) }
                    parent?.let {
                        File(it).listFiles()?.forEach { file: File ->
                            if (file.isDirectory && file.name != "." && file.name != "..") {
                                val path = file.path;
                                stack.push(path)
                            }
                        }
                    }
                }
                watchers?.forEachIndexed { i, w ->
                    watchers?.get(i)?.startWatching()
                }
            }catch (e: Exception){
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun stopWatching() {
        launch(watcherDispatcher) {
            try {
                if (watchers == null) return@launch
                watchers?.forEachIndexed { i, w ->
                    watchers!![i].stopWatching()
                }
                watchers?.clear()
                watchers = null
            }catch (e: Exception){
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onEvent(event: Int, path: String?) {
        // Any other event code returns before any decoding.
        if (event != FileObserver.MOVED_TO && event != FileObserver.CREATE) {
            return
        }

        launch {
            try {
                path?.let { path ->
                    Thread.sleep(2_000)
                    ImageDecoder.decodeImage(path)?.let {
                        it.first?.let { text ->
                            showNotification(text, it.second, path)
                        }
                    }
                }
            } catch (ex: Exception) {
                // Files that cannot be read or decoded are skipped.
            }
        }
    }

    /**
     * Each read builds a new SupervisorJob, so launched coroutines share no parent, and one that
     * fails cancels no other.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    inner class DirectoryObserver(private val path: String, mask: Int) : FileObserver(path, mask) {
        override fun onEvent(event: Int, p: String?) {
            // Gives onEvent a full path: while watching root/sub, the name a.png becomes
            // root/sub/a.png.
            this@RecursiveFileWatcher.onEvent(event, StringBuilder().append(this@DirectoryObserver.path).append("/").append(p).toString())
        }
    }

    companion object {
        @JvmField
        val NONE = 0
    }
}
