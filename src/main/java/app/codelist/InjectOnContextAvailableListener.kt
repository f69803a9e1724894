package app.codelist

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener

/** Runs the activity's injection once its context is available: the activity component is built. */
class InjectOnContextAvailableListener(private val activity: BaseHiltActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            activity.generatedComponent()
        }
    }
}
