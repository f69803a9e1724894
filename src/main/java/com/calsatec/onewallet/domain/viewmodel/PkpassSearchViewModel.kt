/*
 * Finds recent .pkpass files in the public Downloads folder and publishes those whose pass JSON
 * yields a Code. search runs on the IO dispatcher: it picks the newest files, reads each with
 * PkPassReader, parses its pass JSON with PassJsonParser and collects file-to-code pairs.
 * Observers of searchList get the whole list once, after every file has been tried.
 */
package com.calsatec.onewallet.domain.viewmodel

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.InputStreamWithSource
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import app.image.PassJsonParser
import pkpass.PkPassReader

class PkpassSearchViewModel : ViewModel() {

    /**
     * Written from a background thread with postValue, so observers receive it on the main thread.
     */
    val searchList = MutableLiveData<ArrayList<Pair<File, Code>>>()

    fun search(count : Int) {
        // If listFiles returns null, for example when the folder cannot be read, the list stays
        // null and an empty result is posted.
        viewModelScope.launch(Dispatchers.IO) {
            // newest .pkpass files in Downloads, at most `count` of them
            val pkpassFileList: List<File>? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .listFiles { _, name -> name.endsWith(".pkpass") }
                ?.toList()
                ?.sortedByDescending { it.lastModified() }
                ?.filterIndexed { index, _ -> index < count }


            val resultCode = arrayListOf<Pair<File, Code>>()

            runBlocking {
                pkpassFileList?.forEach { file ->
                    try {
                        val inputStreamWithSource = InputStreamWithSource(file.path, BufferedInputStream(FileInputStream(file), 4096))
                        val passJson = PkPassReader.read(PkPassReader.PassReadRequest(inputStreamWithSource, AppApplication.INSTANCE.applicationContext))?.passJson

                        val passJsonParser = PassJsonParser()
                        val code = passJson?.let {
                            try {
                                passJsonParser.parseCode(JSONObject(it))
                            } catch (e: Exception) {
                                // A malformed pass JSON is reported to Crashlytics and that file
                                // is left out without stopping the loop.
                                FirebaseCrashlytics.getInstance().recordException(e)
                                null
                            }
                        }

                        code?.run {
                            resultCode.add(file to code)
                        }
                    } catch (e: Exception) {
                        // unreadable files are skipped
                    }
                }
            }

            searchList.postValue(resultCode)
        }
    }
}
