/*
 * Handles a selection in the detail screen's action menu, picking the action by list position. The
 * dialog is dismissed and the index logged first. The index then chooses the action: clone,
 * archive, a delete confirmation sheet, a home screen shortcut, or a pinned app widget. The
 * shortcut and widget branches read the code held by the activity's codeInputViewModel, so that
 * view model must already hold the code on screen. Any index outside 0 to 4 does nothing beyond
 * the log.
 */
package app.detail.callbacks

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.widget.Toast
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.lifecycleScope
import app.ui.util.AnalyticsLogger
import app.ui.util.performHaptic
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.appwidget.AppWidgetPinSaved
import com.calsatec.onewallet.ui.appwidget.CodeAppWidgetProvider
import com.calsatec.onewallet.ui.detail.DetailActivity
import kotlinx.coroutines.launch
import shortcut.ShortcutEntry
import shortcut.ShortcutSupport

class DetailMenuListener(dialog: MaterialDialog, val activity: DetailActivity) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // runCatching keeps a failing dismiss from stopping the chosen action.
        dialog.runCatching { dismiss() }
        AnalyticsLogger.log("DETAIL_MENU", index.toString())

        // The index is the item's position in the menu list, so these branches must stay in step
        // with that list's order.
        when (index) {
            0 -> activity.codeInputViewModel.cloneAfterNew()
            1 -> activity.codeInputViewModel.archive()
            2 -> {
                // The reject haptic on the card comes before the confirmation sheet. The delete
                // itself runs only from DeleteConfirmCallback, on the positive button.
                performHaptic(HapticFeedbackConstants.REJECT, activity.binding.cardView)
                MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    lifecycleOwner(activity)
                    title(R.string.title_delete_code)
                    message(R.string.info_delete_code)
                    positiveButton(R.string.label_delete, click = DeleteConfirmCallback(activity))
                    negativeButton(R.string.label_close)
                }
            }
            3 -> {
                // Any exception in this block, from building the link to pushing the shortcut, is
                // recorded to Crashlytics and gets the same toast as an unsupported launcher.
                try {
                    val shortCutLink = activity.codeInputViewModel.headerCode.makeShortcutScheme()
                    // The launcher starts this intent from outside the app, so it opens in a new
                    // task and resets an existing one if needed.
                    val shortCutIntent = Intent(Intent.ACTION_VIEW, Uri.parse(shortCutLink)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    }

                    if (ShortcutSupport.isSupported(activity.applicationContext)) {

                        val logoUrl = activity.codeInputViewModel.headerCode.logoUrl

                        // With a logo URL, ShortcutCreator runs in a coroutine on the activity's
                        // lifecycle scope. launch returns at once, so failures inside that
                        // coroutine are not caught by this try block.
                        if (logoUrl.isNotEmpty()) {
                            activity.lifecycleScope.launch { ShortcutCreator(activity, shortCutIntent, logoUrl).createShortcut() }
                        } else {
                            // Without a logo the app icon is used. The code id becomes the
                            // shortcut id, so the same code always maps to the same shortcut id.
                            val shortcutInfo = ShortcutEntry().apply {
                                setContext(activity.applicationContext)
                                setId(activity.codeInputViewModel.headerCode.id.toString())
                                setIcon(IconCompat.createWithBitmap(BitmapFactory.decodeResource(activity.resources, R.drawable.ic_logo)))
                                setShortLabel(activity.codeInputViewModel.headerCode.title)
                                setIntents(arrayOf(shortCutIntent))
                            }.build()

                            ShortcutSupport.pushDynamicShortcut(activity.applicationContext, shortcutInfo)
                        }

                    } else {
                        Toast.makeText(activity.applicationContext, R.string.msg_not_support_shortcuts, Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(activity.applicationContext, R.string.msg_not_support_shortcuts, Toast.LENGTH_LONG).show()
                }
            }
            4 -> {
                // Widget pinning needs API 26. On older versions this branch does nothing, not
                // even a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The code to show is parked in the shared AppWidgetPinSaved holder before the
                    // request, because the callback intent and the empty extras bundle carry no
                    // code.
                    AppWidgetPinSaved.code = activity.codeInputViewModel.originCode
                    val appWidgetManager = activity.getSystemService(AppWidgetManager::class.java)
                    val myProvider = ComponentName(activity, CodeAppWidgetProvider::class.java)
                    val bundle = Bundle()
                    val pinnedWidgetCallbackIntent = Intent(activity, CodeAppWidgetProvider::class.java)

                    if (appWidgetManager.isRequestPinAppWidgetSupported) {
                        // This broadcast to CodeAppWidgetProvider is sent once the user accepts
                        // the pin. With request code 0 and the same intent, repeated requests
                        // reuse one PendingIntent.
                        val successCallback = PendingIntent.getBroadcast(
                                activity, 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_MUTABLE)
                        appWidgetManager.requestPinAppWidget(myProvider, bundle, successCallback)
                    } else {
                        Toast.makeText(activity, "not support", Toast.LENGTH_SHORT).show()
                    }

                }
            }
        }
    }
}
