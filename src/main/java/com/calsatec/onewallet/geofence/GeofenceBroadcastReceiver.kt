/*
 * Forwards geofence broadcasts to GeofenceTransitionsJobIntentService for background handling, but
 * only while the geofence preference is on (off when unset); a null context or intent is dropped.
 */
package com.calsatec.onewallet.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calsatec.onewallet.R
import app.code.dao.AppPreference

class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (AppPreference.getInstance(context).getBoolean(context.getString(R.string.pref_key_geofence_enabled), false)) {
            GeofenceTransitionsJobIntentService.enqueueWork(context, intent)
        }
    }
}
