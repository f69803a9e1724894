/*
 * Reads a named asset fully into one string, or returns null after printing the stack trace if
 * anything fails.
 */
package com.calsatec.onewallet.domain.viewmodel

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

object JsonFileReader {

    fun loadJSONFromAsset(context: Context, fileName : String): String? {
        var json: String? = null
        try {
            // use closes the reader and the asset stream beneath it.
            json = BufferedReader(InputStreamReader(context.assets.open(fileName))).use { it.readText() }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return json
    }

}
