/*
 * Builds a Handler on a given looper that posts asynchronous messages, choosing the route by API
 * level; loading the object builds one for the main looper.
 */
package app.compat.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object AsyncHandlerCompat {

    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            // API 28 and up: the static createAsync factory is invoked reflectively, so the
            // receiver is null.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }

        val constructor = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            return Handler(looper)
        }

        // True sets async, so its messages skip synchronization barriers.
        return constructor.newInstance(looper, null, true)
    }

    const val DEFAULT_VALUE = 0

    init {
        // Built once on the main looper; any failure yields null
        val support = kotlin.runCatching { SupportFragment(createMainHandler(Looper.getMainLooper())) }
            .getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
