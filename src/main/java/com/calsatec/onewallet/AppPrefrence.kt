/*
 * Wraps the app's default SharedPreferences in one lazily created instance, with typed getters and
 * setters that log each key and value. Reads go straight to the preferences and fall back to a
 * default when the key is absent. Writes go through a single editor and are committed
 * synchronously, and each put returns whether that commit succeeded. Callers reach it only through
 * getInstance.
 */
package com.calsatec.onewallet

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.preference.PreferenceManager
import com.orhanobut.logger.Logger

class AppPrefrence private constructor(context: Context) {
    private val mPref: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * One editor is reused by every put, and each put commits right away, so no uncommitted
     * changes are left waiting between calls.
     */
    private val mEditor: Editor = mPref.edit()

    companion object {
        private var sInstance: AppPrefrence? = null

        // Synchronized so two threads calling at the same moment cannot each build an instance;
        // once one exists, the context passed in later calls is ignored.
        @Synchronized
        fun getInstance(context: Context): AppPrefrence {
            return sInstance
                ?: AppPrefrence(context).also {
                    sInstance = it
                }
        }
    }


    fun getBoolean(key: String, def: Boolean = false): Boolean = mPref.getBoolean(key, def)
        .also { Logger.d("AppPrefrence getBoolean key > $key value > $it") }

    /**
     * With no default given, a missing key reads as 1, not 0; getLong does the same.
     */
    fun getInt(key: String, def: Int = 1): Int = mPref.getInt(key, def)
        .also { Logger.d("AppPrefrence getInt key > $key value > $def") }

    fun getLong(key: String, def: Long = 1): Long = mPref.getLong(key, def)
        .also { Logger.d("AppPrefrence getLong key > $key value > $def") }


    fun getString(key: String, defaultString: String = ""): String? =
        mPref.getString(key, defaultString)
            .also { Logger.d("AppPrefrence getString key > $key value > $defaultString") }

    fun putBoolean(key: String, value: Boolean): Boolean =
        mEditor.putBoolean(key, value)
            .also { Logger.e("AppPrefrence putBoolean key > $key value > $value") }.commit()

    fun putInt(key: String, value: Int): Boolean = mEditor.putInt(key, value)
        .also { Logger.e("AppPrefrence putInt key > $key value > $value") }.commit()

    fun putLong(key: String, value: Long): Boolean = mEditor.putLong(key, value)
        .also { Logger.e("AppPrefrence putLong key > $key value > $value") }.commit()


    fun putString(key: String, value: String): Boolean = mEditor.putString(key, value)
        .also { Logger.e("AppPrefrence putString key > $key value > $value") }.commit()

}
