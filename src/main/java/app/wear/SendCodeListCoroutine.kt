/*
 * Pushes the wearable sync asset from the service's view model to the Wearable data layer as an
 * urgent data item at /codelist.
 */
package app.wear

import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.calsatec.onewallet.service.DataLayerListenerService

class SendCodeListCoroutine(private val service: DataLayerListenerService) {
    suspend operator fun invoke() {
        // This is built outside the try, so a failure here reaches the caller.
        val asset = service.viewModel.syncWearableData()
        try {
            val dataMap = PutDataMapRequest.create("/codelist").apply {
                this.dataMap.putAsset("asset", asset)
            }
            val request = dataMap.asPutDataRequest()
                .apply { setUrgent() }
            Wearable.getDataClient(service.applicationContext).putDataItem(request)
        } catch (e: Exception) {
            // Ignore send failures
        }
    }
}
