/*
 * Adapts a Kotlin function into a LiveData Observer that calls it on each change. Equality and
 * hash code follow the wrapped function, so two wrappers of equal functions count as the same
 * observer.
 */
package com.calsatec.onewallet.ui.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveDataObserver
 */
class LiveDataObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
