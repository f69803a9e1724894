/*
 * Sends every asset delivered to this observer to the Wearable data layer as an urgent data item
 * at /codelist, the same path SendCodeListCoroutine writes.
 */
package app.wear

import androidx.lifecycle.Observer
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.calsatec.onewallet.service.DataLayerListenerService

class WearAssetObserver(private val service: DataLayerListenerService) : Observer<Asset> {
    override fun onChanged(asset: Asset) {
        try {
            val dataMap = PutDataMapRequest.create("/codelist").apply {
                this.dataMap.putAsset("asset", asset)
            }
            val request = dataMap.asPutDataRequest()
                .apply { setUrgent() }
            // putDataItem returns a Task that is not awaited, so the catch sees only errors thrown
            // while building or submitting the request.
            Wearable.getDataClient(service).putDataItem(request)
        } catch (e: Exception) {
            // Ignore send failures
        }
    }
}
