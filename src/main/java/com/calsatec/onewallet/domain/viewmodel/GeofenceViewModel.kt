/*
 * Registers one circular enter geofence for each non-deleted code that has a coordinate, using the
 * Play services geofencing client, with all alerts sent to a single broadcast PendingIntent.
 * registerAll checks fine location, background location on Android 10 and later, and an opt-in
 * preference. It then, on the IO dispatcher, clears the current geofences and adds fresh ones,
 * while unregisterAll only clears. The Task-based client calls are wrapped as suspend functions
 * that resume with true on success and false otherwise.
 */
package com.calsatec.onewallet.domain.viewmodel

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SimpleSQLiteQuery
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.geofence.GeofenceBroadcastReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.code.dao.AppPreference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GeofenceViewModel(
    private val geofencingClient: GeofencingClient
) : ViewModel() {

    /**
     * Built once per view model on first use, so the same PendingIntent given to addGeofences is
     * later given to removeGeofences, which removes geofences by that intent.
     */
    private val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(
            AppApplication.INSTANCE.applicationContext,
            GeofenceBroadcastReceiver::class.java
        )
        // Mutable: the location service fills the transition and the geofences into this intent,
        // and an immutable PendingIntent would drop them.
        PendingIntent.getBroadcast(
            AppApplication.INSTANCE.applicationContext,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * Resumes with true only when the client reports success, and with false when no code yields a
     * geofence, when the failure listener fires or when building or sending throws.
     */
    private suspend fun addAllGeofences(list: List<Code>) = suspendCoroutine<Boolean> { continuation ->
        try {
            val geofenceList = mutableListOf<Geofence>()
            for (i in 0 until list.size) {
                buildGeofence(list[i])?.let {
                    geofenceList.add(it)
                }
            }

            // Skips the client call entirely when no code has a location, reporting false.
            if (geofenceList.isNotEmpty()) {
                geofencingClient.addGeofences(
                    buildGeofencingRequest(geofenceList),
                    geofencePendingIntent
                ).addOnSuccessListener {
                    continuation.resume(true)
                }.addOnFailureListener {
                    continuation.resume(false)
                }
            } else {
                continuation.resume(false)
            }
        } catch (e: Exception) {
            continuation.resume(false)
        }
    }

    /**
     * Returns null for a code without a location, so the caller leaves it out; for example, id 7
     * at 52.5, 13.4 gives request id "7/52.5,13.4" with a 100 metre radius, enter transitions only
     * and no expiry.
     */
    private fun buildGeofence(localCode: Code): Geofence? {
        localCode.location?.let {
            val latitude = it.first.latitude
            val longitude = it.first.longitude
            val id = localCode.id

            return Geofence.Builder()
                .setRequestId("$id/$latitude,$longitude")
                .setCircularRegion(
                    it.first.latitude,
                    it.first.longitude,
                    100.0f
                )
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build()
        }
        return null
    }

    private fun buildGeofencingRequest(geofence: List<Geofence>): GeofencingRequest {
        return GeofencingRequest.Builder()
            .setInitialTrigger(0)
            .addGeofences(geofence)
            .build()
    }

    /**
     * Removes every geofence registered with this view model's PendingIntent, resuming false on a
     * failure or exception.
     */
    private suspend fun removeAll() = suspendCoroutine<Boolean> { continuation ->
        try {
            geofencingClient
                .removeGeofences(geofencePendingIntent)
                .addOnSuccessListener {
                    continuation.resume(true)
                }.addOnFailureListener {
                    continuation.resume(false)
                }
        } catch (e: Exception) {
            continuation.resume(false)
        }
    }

    /**
     * Each failed precondition returns silently, leaving existing geofences untouched.
     */
    fun registerAll() {
        val context = AppApplication.INSTANCE.applicationContext
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // From Android 10 background location is a separate permission, and below that version
        // fine location alone is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }

        // A missing preference counts as disabled.
        if (!AppPreference.getInstance(context).getBoolean(
                context.getString(R.string.pref_key_geofence_enabled),
                false
            )
        ) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val allCode = ArrayList<Code>()
            AppApplication.INSTANCE.getDatabase().codeDao().query(
                SimpleSQLiteQuery("SELECT * from code_table WHERE deleted = 0")
            ).filter {
                it.coordinate.isNotEmpty()
            }.forEach {
                allCode.add(it)
            }

            // Clearing first makes the registered set match the current codes, so geofences of
            // deleted codes disappear; addAllGeofences runs whatever removeAll returns, and both
            // results are ignored.
            removeAll()
            addAllGeofences(allCode)
        }
    }

    /**
     * Runs without the permission or preference checks, and does not change the preference.
     */
    fun unregisterAll() {
        viewModelScope.launch(Dispatchers.IO) {
            removeAll()
        }
    }
}
