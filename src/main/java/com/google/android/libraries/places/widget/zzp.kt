/*
 * Forwards each changed LiveData value to the wrapped function. Equality and hash code follow that
 * function, so adapters around the same function compare equal.
 */
package com.google.android.libraries.places.widget

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** LiveData Observer interface adapter for passing in a function  */
internal class zzp(private val zza: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        zza(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return zza
    }

    /**
     * Any Observer that is also a FunctionAdapter counts as equal, not only this class, provided
     * its delegate matches.
     */
    override fun equals(other: Any?): Boolean {
        return other != null &&
                other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
