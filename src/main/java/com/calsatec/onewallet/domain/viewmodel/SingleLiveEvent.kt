/*
 * Delivers each set value at most once. setValue raises pending, and the wrapped observer forwards
 * a value only if it clears that flag. An observer that attaches again later gets no stale value,
 * and with several observers only the first to run receives it.
 */
package com.calsatec.onewallet.domain.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()

        // Forward only values set since the last delivery
        super.observe(owner, androidx.lifecycle.Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // A null value still raises pending, so observers get a signal with no payload.
        value = null
    }
}
