/*
 * Builds an Android Bundle from key-value pairs by picking the typed put method that matches each
 * value's runtime type. Scalars, references and primitive arrays are checked first, then object
 * arrays by their element class, then Serializable, and last binders and sizes. Unsupported types
 * throw IllegalArgumentException.
 */
package app.util

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * Creates a new [Bundle] sized to the number of [pairs] and holding each of them.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    // A repeated key overwrites the earlier value, because a Bundle keeps one value per key.
    for ((key, value) in pairs) {
        when (value) {
            null -> putString(key, null) // Any nullable type will suffice.

            // Scalars
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Short -> putShort(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Double -> putDouble(key, value)

            // References
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)

            // Scalar arrays
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is ShortArray -> putShortArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)

            // Reference arrays
            is Array<*> -> {
                // The element class comes from the array's runtime class, not its contents. For
                // example, arrayOf<Any>("a") has Object elements, matches none of the checks and
                // throws.
                val componentType = value::class.java.componentType
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    // Parcelable is tested first, so an element class that is both Parcelable and
                    // Serializable goes into a parcelable array.
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is tested before CharSequence because String is a CharSequence and
                    // needs the string-array form.
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Arrays of other serializable elements, such as Integer, are stored whole as
                    // one Serializable.
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        putSerializable(key, value)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }

            // Last resort. Also we must check this after Array<*> as all arrays are serializable.
            is Serializable -> putSerializable(key, value)

            else -> {
                // Only values that are neither Serializable nor any earlier type reach this
                // branch.
                when {
                    value is IBinder -> {
                        putBinder(key, value)
                    }
                    value is Size -> {
                        putSize(key, value)
                    }
                    value is SizeF -> {
                        putSizeF(key, value)
                    }

                    else -> {
                        // canonicalName can be null for anonymous or local classes.
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
        }
    }
}
