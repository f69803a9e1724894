/*
 * Keeps each widget's card choice as Gson JSON in AppPreference and redraws widgets on the IO
 * dispatcher. Mappings are written by the pin callback in onReceive and by the setting screen
 * through saveWidget, and are blanked in onDeleted. onUpdate and both writers call updateWidgets,
 * which skips any id that has no mapping.
 */
package com.calsatec.onewallet.ui.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import app.code.dao.AppPreference
import com.bumptech.glide.Glide
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.AppWidget
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Home-screen widget showing one card. The widget to card mapping (an AppWidget) is kept in the
 * preferences under "app_widget_<widgetId>".
 */
class CodeAppWidgetProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // The pin request's callback (DetailMenuListener): the system adds the new widget's id.
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // AppWidgetPinSaved.code holds the card waiting to be pinned. It is cleared once mapped,
        // so a later broadcast cannot map it again.
        val pinned = AppWidgetPinSaved.code
        val codeId = pinned?.id
        // Only an intent with no action, a pending card and a real widget id counts as the pin
        // callback; every other broadcast falls through.
        if (intent.action == null && codeId != null && widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            AppWidgetPinSaved.code = null
            saveWidget(context, AppWidget(widgetId, codeId, 255, pinned.repType))
            updateWidgets(context, intArrayOf(widgetId))
        }
        // The call to super still sends the standard widget actions on to onUpdate and onDeleted.
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateWidgets(context, appWidgetIds)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Writes an empty string rather than removing the key, and getWidget reads an empty string
        // as no mapping.
        appWidgetIds.forEach { AppPreference.getInstance(context).putString(key(it), "") }
    }

    companion object {
        private fun key(widgetId: Int) = "app_widget_$widgetId"

        fun saveWidget(context: Context, widget: AppWidget) =
            AppPreference.getInstance(context).putString(key(widget.widgetId), Gson().toJson(widget))

        fun getWidget(context: Context, widgetId: Int): AppWidget? =
            AppPreference.getInstance(context).getString(key(widgetId), "")
                ?.takeIf { it.isNotEmpty() }
                ?.let { Gson().fromJson(it, AppWidget::class.java) }

        /**
         * Renders each mapped widget off the main thread: the card comes from the database, its
         * logo through Glide, its barcode (codeType 0) or QR code through ZXing.
         */
        fun updateWidgets(context: Context, widgetIds: IntArray) {
            // The application context is captured so the background work does not hold on to a
            // receiver's or activity's context.
            val appContext = context.applicationContext
            CoroutineScope(Dispatchers.IO).launch {
                val builder = AppWidgetRemoteViewBuilder(appContext, widgetIds)
                widgetIds.forEach { widgetId ->
                    val widget = getWidget(appContext, widgetId) ?: return@forEach
                    val code = runCatching {
                        // If the lookup throws or gives null, the widget is skipped and keeps
                        // whatever it showed before.
                        AppApplication.INSTANCE.getDatabase().codeDao().getCodesById(widget.codeId).first()
                    }.getOrNull() ?: return@forEach
                    val logo = if (code.logoUrl.isEmpty()) null else runCatching {
                        // submit().get() blocks this IO thread until the logo loads, and a failed
                        // load leaves the logo null.
                        Glide.with(appContext).asBitmap().load(code.logoUrl).submit().get()
                    }.getOrNull()
                    val isBarcode = widget.codeType == 0
                    val codeBitmap = runCatching {
                        BarcodeEncoder().encodeBitmap(
                            code.code,
                            BarcodeFormat.valueOf(if (isBarcode) code.codeType else code.qrType),
                            600,
                            if (isBarcode) 200 else 600
                        )
                    }.getOrNull()
                    AppWidgetManager.getInstance(appContext).updateAppWidget(
                        widgetId,
                        builder.getView(code, widget.alpha, logo, codeBitmap, widget.codeType, widgetId)
                    )
                }
            }
        }
    }
}
