/*
 * Wraps the app's default SharedPreferences as a process-wide singleton: getInstance builds it
 * once, the typed getters read straight from the preferences, and each put method writes through
 * one shared editor and commits at once.
 */
package app.code.dao

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class AppPreference(context: Context) {

    companion object {

        private var instance: AppPreference? = null
        /**
         * Synchronized so two threads calling it first at the same time cannot build two
         * instances; the context matters only on the first call, and the argument of every later
         * call is ignored.
         */
        @Synchronized
        fun getInstance(context: Context): AppPreference {
            if (instance == null) {
                instance = AppPreference(context)
            }
            return instance as AppPreference
        }
    }

    val preferences: SharedPreferences

    /**
     * Created once and reused by every put method; commit writes synchronously, so the value is
     * stored before the put method returns.
     */
    private val editor: SharedPreferences.Editor

    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
        editor = preferences.edit()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    fun getString(key: String, defaultString: String): String? {
        return preferences.getString(key, defaultString)
    }

    fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value)
        editor.commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
        editor.commit()
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }
}
