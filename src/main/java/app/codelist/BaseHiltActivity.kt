/*
 * Wires the activity into Hilt: it lazily creates one ActivityComponentManager, exposes that
 * manager's generated component, and wraps the default ViewModel factory with Hilt's activity
 * factory. onCreate fetches the SavedStateHandleHolder from the component manager, and onDestroy
 * clears it.
 */
package app.codelist

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import base.ActivityHost
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

abstract class BaseHiltActivity : ActivityHost(), GeneratedComponentManagerHolder {
    @JvmField
    var viewModelHolder: SavedStateHandleHolder? = null

    /**
     * Volatile pairs with the double-checked lock in componentManager, so a thread that reads a
     * non-null value sees a fully built manager. componentLock ensures only one manager is
     * created.
     */
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    @JvmField
    val componentLock = Any()

    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener(InjectOnContextAvailableListener(this))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the application does not implement GeneratedComponentManager, the holder is never set.
        if (application !is GeneratedComponentManager<*>) {
            return
        }
        // The retained holder comes back after recreation.
        val holder = componentManager().savedStateHandleHolder
        viewModelHolder = holder
        // An invalid holder is given this activity's default creation extras; a valid one is left
        // as it is.
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()

        // The holder stays null when onCreate returned early, so clear runs only if the holder was
        // set.
        if (viewModelHolder != null) {
            viewModelHolder!!.clear()
        }
    }

    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
