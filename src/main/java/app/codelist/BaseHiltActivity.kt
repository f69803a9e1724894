package app.codelist

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity

/**
 * Lazily creates the component manager and keeps the retained creation extras across onCreate and
 * onDestroy.
 */
abstract class BaseHiltActivity : BaseActivity(), U4.b_2 {
    @JvmField
    var viewModelHolder: R4.e_2? = null

    @Volatile
    @JvmField
    var componentManager: R4.a_2? = null

    @JvmField
    val componentLock = Any()

    @JvmField
    var injected = false

    init {
        // Registered in init, so the listener is in place before the context becomes available.
        addOnContextAvailableListener(InjectOnContextAvailableListener(this))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the application does not implement U4.b_2, the holder is never set.
        if (application !is U4.b_2) {
            return
        }
        val retainedComponentManager = componentManager().d
        val owner = retainedComponentManager.a
        val factory = R4.b_2(retainedComponentManager.b)
        val provider = X1.c_2(owner.viewModelStore, factory, owner.defaultViewModelCreationExtras)
        val modelClass = R4.c_2.b_2::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key follows ViewModelProvider's default key format, so the same retained instance
        // comes back after recreation.
        val holder = (provider.a(
            modelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
        ) as R4.c_2.b_2).b
        viewModelHolder = holder
        // Only the first creation stores extras. Later onCreate calls keep the existing ones.
        if (holder.a == null) {
            holder.a = defaultViewModelCreationExtras
        }
    }

    public override fun onDestroy() {
        super.onDestroy()

        if (viewModelHolder != null) {
            // Clearing this drops the holder's reference to this activity's extras.
            viewModelHolder!!.a = null
        }
    }

    fun componentManager(): R4.a_2 {
        // Double-checked locking. @Volatile makes the assignment visible to the unlocked check in
        // other threads.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = R4.a_2(this)
                }
            }
        }
        return componentManager!!
    }

    final override fun e(): Any {
        return componentManager().e()
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val defaultFactory = super.defaultViewModelProviderFactory
            val internalFactoryFactory = (N4.a_2.a(Q4.a_2::class.java, this) as Q4.a_2).a()
            defaultFactory.javaClass
            return Q4.c_2(internalFactoryFactory.a, defaultFactory, internalFactoryFactory.b)
        }
}
