/*
 * Wraps a one-shot read of the fused location provider's last known location in a suspending call.
 * The coroutine stays suspended until the location task settles. A successful task yields its
 * result, which may itself be null. A cancelled or failed task, or having neither location
 * permission, yields null.
 */
package com.adevinta.leku.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import com.google.android.gms.location.LocationServices
import h1.a_2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ReactiveLocationProvider(val context: Context) {

    @SuppressLint("MissingPermission")
    suspend fun getLastKnownLocation(): Location? = suspendCoroutine { continuation ->
        val checkSelfPermission = a_2.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val checkSelfPermission2 =
            a_2.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        // Either coarse or fine permission is enough; with neither granted, the location client is
        // never created.
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED || checkSelfPermission2 == PackageManager.PERMISSION_GRANTED) {
            LocationServices.getFusedLocationProviderClient(context)
                .lastLocation
                .addOnCompleteListener { locTask ->
                    // Failed and canceled tasks are resumed by their own listeners.
                    if (locTask.isSuccessful) {
                        // A successful task never reaches the cancel or failure listeners, so
                        // exactly one listener resumes the continuation.
                        continuation.resume(
                            locTask.result
                        )
                    }
                }
                .addOnCanceledListener { continuation.resume(null) }
                .addOnFailureListener { continuation.resume(null) }
        } else {
            continuation.resume(null)
        }
    }

}
