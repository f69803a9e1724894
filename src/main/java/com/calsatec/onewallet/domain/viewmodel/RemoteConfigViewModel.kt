/*
 * Fetches and activates Firebase Remote Config with a bounded wait. fetch sets a minimum fetch
 * interval from the active new_next_update value and the XML defaults. It then suspends until
 * fetchAndActivate completes, resuming true on success and false on failure. fetchWithTimeOut
 * launches fetch in the view model scope and swallows any error, the timeout included.
 */
package com.calsatec.onewallet.domain.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.calsatec.onewallet.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

class RemoteConfigViewModel : ViewModel() {
    suspend fun fetch() = suspendCancellableCoroutine<Boolean> { continuation ->

        val nextUpdateMinutes = FirebaseRemoteConfig.getInstance().getLong("new_next_update")
        // The value is treated as minutes, so 30 becomes an interval of 1800 seconds.
        val nextUpdateSeconds = nextUpdateMinutes * 60
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings
                    .Builder()
                    .setMinimumFetchIntervalInSeconds(nextUpdateSeconds)
                    .build()
            )

            setDefaultsAsync(R.xml.remote_config_defaults)

            fetchAndActivate()
                .continueWith { task ->
                    if (task.isSuccessful) {
                        continuation.resume(true)
                        "RemoteConfig fetch Successful"
                    } else {
                        continuation.resume(false)
                        "RemoteConfig fetch Fail > ${task.exception}"
                    }
                }
        }
    }

    fun fetchWithTimeOut(timeout: Long = 15000) {
        viewModelScope.launch {
            runCatching {
                // If fetch takes longer than timeout milliseconds, the coroutine is cancelled and
                // runCatching catches the resulting exception.
                withTimeout(timeout) {
                    fetch()
                }
            }.onFailure {
                it.toString()
            }
        }
    }
}
