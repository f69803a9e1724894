/*
 * Scans each "links" document for a pendingDevices entry recorded for this device less than 24
 * hours before timestamp. The first document that has such an entry and a non-empty "scheme" gets
 * that entry removed in Firestore, and its scheme is opened through handleViewUri. Scanning stops
 * there.
 */
package app.deeplink

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.QuerySnapshot
import com.calsatec.onewallet.splash.SplashActivity

class PendingLinkMatcher(
    private val activity: SplashActivity,
    private val deviceId: String?,
    private val timestamp: Long
) : (QuerySnapshot) -> Unit {
    override fun invoke(querySnapshot: QuerySnapshot) {
        for (document in querySnapshot.documents) {
            val pendingDevices = document.get("pendingDevices") as? List<*> ?: continue
            
            // Pending entries for this device are valid for 24 hours
            var matchingInfo: Map<*, *>? = null
            for (device in pendingDevices as List<*>) {
                val deviceMap = device as Map<*, *>
                val storedDeviceId = deviceMap["deviceId"] as? String
                // A missing or non-Long timestamp becomes 0, so against a clock-based timestamp
                // the age test fails and the entry never matches.
                val storedTimestamp = deviceMap["timestamp"] as? Long ?: 0L
                
                // An entry stored at 1,000,000 matches a timestamp of 50,000,000 (49,000,000 ms
                // old) but not 90,000,000. A null deviceId matches entries that have no deviceId.
                if (storedDeviceId == deviceId && timestamp - storedTimestamp < 86400000L) {
                    matchingInfo = deviceMap
                    break
                }
            }
            
            if (matchingInfo != null) {
                val scheme = document.getString("scheme")
                if (!scheme.isNullOrEmpty()) {
                    val updatedDevices = ArrayList<Any?>()
                    for (device in pendingDevices) {
                        // Entries are compared by map equality, so every entry equal to the match
                        // is dropped, not only the first.
                        if ((device as Map<*, *>) != matchingInfo) {
                            updatedDevices.add(device)
                        }
                    }
                    
                    document.getReference().update("pendingDevices", updatedDevices)
                    
                    try {
                        val uri = Uri.parse(scheme)
                        activity.handleViewUri(uri)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    return
                }
            }
        }
    }
}
