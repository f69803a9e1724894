/*
 * Keeps a paired wearable supplied with the code list. On creation it registers WearAssetObserver
 * on the view model's wearableCodeSync data and launches SendCodeListCoroutine once; each later
 * message on the "/sync" path launches it again. onDestroy removes the observer that onCreate
 * added, because observeForever keeps it registered until it is removed.
 */
package com.calsatec.onewallet.service

import app.ui.util.AnalyticsLogger
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.calsatec.onewallet.domain.viewmodel.CodeListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.wear.SendCodeListCoroutine
import app.wear.WearAssetObserver
import kotlin.coroutines.CoroutineContext

class DataLayerListenerService : WearableListenerService(), CoroutineScope {

    companion object {
        const val syncPath = "/sync"
    }

    val viewModel = CodeListViewModel()
    private val wearableCodeObserver = WearAssetObserver(this)

    override fun onCreate() {
        super.onCreate()
        viewModel.wearableCodeSync.observeForever(wearableCodeObserver)
        launch { SendCodeListCoroutine(this@DataLayerListenerService)() }
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        // Data changes are not handled.
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        // Messages on any other path are ignored.
        if (messageEvent.path == syncPath) {
            AnalyticsLogger.log("WEAR", "sync")
            launch { SendCodeListCoroutine(this@DataLayerListenerService)() }
        }
    }

    override fun onDestroy() {
        viewModel.wearableCodeSync.removeObserver(wearableCodeObserver)
        super.onDestroy()
    }

    /**
     * Coroutines run on the main thread; with SupervisorJob, a failure in one launched send does
     * not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main.plus(SupervisorJob())
}
