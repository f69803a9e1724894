/*
 * Shows a scrollable list of codes on the watch, first from a cached JSON string in preferences
 * and later from a "/codelist" data item pushed by a connected node. On create, the cache is
 * parsed off the main thread and handed to the adapter, the empty view is toggled, and an empty
 * "/sync" message goes to every connected node. Data, message and capability listeners are added
 * in onResume and removed in onPause, so data events are handled only while the activity is
 * resumed. Each received asset is written to the cache as raw text before it is parsed.
 */
package com.calsatec.onewallet

import android.net.Uri
import android.os.Bundle
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.activity.ComponentActivity
import androidx.core.view.ViewConfigurationCompat
import androidx.lifecycle.lifecycleScope
import androidx.wear.widget.WearableLinearLayoutManager

import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.gson.GsonBuilder
import com.orhanobut.logger.Logger
import com.google.gson.reflect.TypeToken
import com.calsatec.onewallet.databinding.WearActivityMainBinding

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.ExecutionException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : ComponentActivity(), DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener,
    CapabilityClient.OnCapabilityChangedListener {
    /**
     * Set in onCreate before any listener is added, so reading it in an earlier callback would
     * throw.
     */
    lateinit var binding: WearActivityMainBinding


    // A read error is thrown on, so a list cut short is never returned.
    private fun convertStreamToString(`is`: InputStream): String {
        // No charset is given, so the platform default decodes the bytes.
        val reader = BufferedReader(InputStreamReader(`is`))
        val sb = StringBuilder()
        try {
            var line = reader.readLine()
            while (line != null) {
                sb.append(line)
                // Every line gets a trailing newline, so "a\r\nb" becomes "a\nb\n" whatever the
                // source's line endings were.
                sb.append('\n')
                line = reader.readLine()
            }
        } catch (e: IOException) {
            throw e
        } finally {
            try {
                // The stream is closed on success and on failure, and a close error is swallowed
                // so it cannot replace the result or the read error.
                `is`.close()
            } catch (e: IOException) {
            }
        }
        return sb.toString()
    }

    /**
     * Tasks.await blocks the calling thread and fails on the main thread, so this runs under
     * Dispatchers.IO. A failed or interrupted lookup is only logged and yields an empty set, and
     * the HashSet drops duplicate node ids.
     */
    suspend fun getNodes(): Collection<String> {
        val results = HashSet<String>()
        val nodeList = Wearable.getNodeClient(applicationContext).connectedNodes
        try {

            val nodes =  Tasks.await(nodeList)

            nodes.forEach { node ->
                results.add(node.id)
            }
        } catch (exception: ExecutionException) {
            Logger.e("Task failed: $exception")
        } catch (exception: InterruptedException) {
            Logger.e("Interrupt occurred: $exception")
        }

        return results
    }

    fun stringToCodeList(json: String?): List<WearCode> {
        // Null or empty text gives an empty list without calling Gson; other malformed JSON makes
        // Gson throw, which both callers catch.
        if (json.isNullOrEmpty()) {
            return emptyList()
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // WearCode objects instead of plain maps.
            val type = object : TypeToken<List<WearCode>>() {}.type
            return GsonBuilder().create().fromJson(json, type)
        }
    }

    /**
     * The block runs synchronously and resumes before returning, so blocking awaits and read or
     * parse errors surface in the caller, which runs it on Dispatchers.IO.
     */
    suspend fun toCodeList(asset: Asset): List<WearCode> = suspendCoroutine { continuation ->
        Logger.d("toCodeList")
        val fdForAsset = Wearable.getDataClient(applicationContext).getFdForAsset(asset)
        val inputStream: InputStream = Tasks.await(fdForAsset).inputStream
        val stringArray = convertStreamToString(inputStream)
        Logger.d("stringArray:  $stringArray")
        // The raw text is stored before parsing, so the next onCreate starts from the latest
        // pushed list.
        AppPrefrence.getInstance(applicationContext).putString("cached_code_list", stringArray )
        continuation.resume(stringToCodeList(stringArray))
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        Logger.d("onCapabilityChanged()")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WearActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = WearableLinearLayoutManager(this, CustomScrollingLayoutCallback())
        // Adds padding so the first and last rows can scroll to the middle of a round screen.
        binding.recyclerView.isEdgeItemsCenteringEnabled = true
        binding.recyclerView.adapter = CodeListAdapter { codeClick ->
            binding.recyclerView.performHapticFeedback(2, 6)
            startActivity(DetailActivity.newIntent(this, codeClick))
        }
        binding.recyclerView.setOnGenericMotionListener { view, event ->
            if (event.action == MotionEvent.ACTION_SCROLL && event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER)) {
                // The axis value is negated and scaled to pixels, so an axis value of -1.0 with a
                // factor of 64 scrolls 64 pixels down; returning true consumes the event.
                view.scrollBy(
                    0,
                    (-event.getAxisValue(MotionEvent.AXIS_SCROLL)
                        * ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get(this), this)
                        ).roundToInt()
                )
                true
            } else false
        }
        // The empty view gets the same rotary handling so the crown still scrolls when the list is
        // empty.
        binding.emptyContainer.setOnGenericMotionListener { view, event ->
            if (event.action == MotionEvent.ACTION_SCROLL && event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER)) {
                view.scrollBy(
                    0,
                    (-event.getAxisValue(MotionEvent.AXIS_SCROLL)
                        * ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get(this), this)
                        ).roundToInt()
                )
                true
            } else false
        }
        // Rotary motion events go to the focused view, so the list must hold focus to receive
        // them.
        binding.recyclerView.requestFocus()
        lifecycleScope.launch {
            val list = AppPrefrence.getInstance(applicationContext).getString("cached_code_list").let {
                // Any parse failure of the cached text falls back to an empty list instead of
                // crashing the launch.
                try {
                    withContext(Dispatchers.IO) {
                        stringToCodeList(it)
                    }
                } catch (e: Throwable) {
                    emptyList<WearCode>()
                }
            }
            (binding.recyclerView.adapter as? CodeListAdapter)?.run {
                binding.progressLayout.visibility = View.GONE
                submitList(list)
                if (list.isEmpty()) {
                    binding.emptyContainer.visibility = View.VISIBLE
                } else {
                    binding.emptyContainer.visibility = View.GONE
                }
                binding.recyclerView.requestFocus()
            }
            // Nodes are looked up only after the cached list is shown, so a slow lookup does not
            // delay the first display.
            val nodes = withContext(Dispatchers.IO) {
                getNodes()
            }

            nodes?.forEach {
                // Each connected node gets one "/sync" message with an empty payload; completion
                // is only logged and failures are not retried.
                Wearable.getMessageClient(this@MainActivity)
                    .sendMessage(it, "/sync", byteArrayOf()).addOnCompleteListener {
                        Logger.d("sendMessage CompleteListener")
                    }
            }
        }
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        Logger.d("onDataChanged():  $dataEvents")
        dataEvents.forEach {
            // Only changed items are handled; deleted items are ignored and the shown list stays.
            if (it.type == DataEvent.TYPE_CHANGED) {
                val path = it.dataItem.uri.path
                Logger.d("onDataChanged() TYPE_CHANGED $path")
                // Items at any path other than "/codelist" are ignored.
                when (path) {
                    "/codelist" -> {
                        val dataMap = DataMapItem.fromDataItem( it.dataItem).dataMap
                        // A map without an "asset" entry leaves the list unchanged.
                        val asset = dataMap.getAsset("asset")
                        // The coroutine runs on the main thread, so only the fetch moves to IO and
                        // the views are touched on the main thread.
                        lifecycleScope.launch {
                            asset?.let {
                                // An asset that cannot be fetched, read or parsed leaves the
                                // shown list as it is.
                                val list = try {
                                    withContext(Dispatchers.IO) {
                                        toCodeList(it)
                                    }
                                } catch (e: Exception) {
                                    return@launch
                                }
                                (binding.recyclerView.adapter as? CodeListAdapter)?.run {
                                    binding.progressLayout.visibility = View.GONE
                                    submitList(list)
                                    if (list.isEmpty()) {
                                        binding.emptyContainer.visibility = View.VISIBLE
                                    } else {
                                        binding.emptyContainer.visibility = View.GONE
                                    }
                                    binding.recyclerView.requestFocus()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onMessageReceived(event: MessageEvent) {
        Logger.d("onMessageReceived():  $event")
    }

    override fun onPause() {
        super.onPause()
        // Removal mirrors onResume, so events arriving while paused are not delivered to this
        // activity.
        Wearable.getDataClient(this).removeListener(this)
        Wearable.getMessageClient(this).removeListener(this)
        Wearable.getCapabilityClient(this).removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        Wearable.getDataClient(this).addListener(this)
        Wearable.getMessageClient(this).addListener(this)
        Wearable.getCapabilityClient(this).addListener(
            this, Uri.parse("wear://"),
            CapabilityClient.FILTER_REACHABLE
        )
    }
}
