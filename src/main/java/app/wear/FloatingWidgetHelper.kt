/*
 * Builds and posts an ongoing notification whose custom view shows a row of code logos, each
 * opening that code's shortcut link. The single entry point first reads the enable preference and
 * works out how many logo slots fit. On the IO dispatcher it then loads the sorted code list and
 * blocks on Glide for each logo bitmap. It then switches to the main dispatcher to build the
 * RemoteViews, the two actions and the content intent, and posts the notification under a fixed id
 * once permission is granted.
 */
package app.wear

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder
import com.calsatec.onewallet.splash.SplashActivity
import app.category.data.CodeBackup
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.code.dao.AppPreference
import app.di.TimeZoneCountries.defaultCodeOrder
import app.di.TimeZoneCountries.pendingIntentFlags
import app.ui.util.dpToPx
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import kotlin.coroutines.EmptyCoroutineContext

object FloatingWidgetHelper {
    /**
     * Posts the ongoing floating notification only when the pin preference is on. Every Throwable
     * but a cancellation is recorded to Crashlytics rather than thrown to the caller.
     */
    suspend fun showWidgetIfEnabled(context: Context) {
        try {
            if (!AppPreference.getInstance(context).getBoolean(context.getString(R.string.pref_key_notification_enabled), false)) {
                return
            }
            // Number of logo slots that fit across the screen width
            var max = (context.resources.displayMetrics.widthPixels - dpToPx(48f)) / dpToPx(44f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later one slot is dropped. A max of 7 becomes 6, and the logo
                // range below then covers indices 0 to 4, so it holds at most 5 logos.
                max--
            }
            withContext(Dispatchers.IO) {
                // runBlocking waits on this IO thread for the fetch, which is sorted by the saved
                // sort key or the default order. The list is then regrouped with favorites first;
                // filter keeps each group's sorted order, and a null isFavorite counts as not
                // favorite.
                val codes = runBlocking(EmptyCoroutineContext) {
                    CodeBackup().fetchSortedCodes(
                        CodeOrder.convert(
                            AppPreference.getInstance(context).getString(context.getString(R.string.key_sort), defaultCodeOrder.sort)
                        )
                    )
                }.let { list ->
                    ArrayList(list.filter { it.isFavorite == true } + list.filter { it.isFavorite != true })
                }
                // Takes codes from index 0 up to max − 2. getOrNull ends the list early when there
                // are fewer codes, and a max of 1 or less gives no entries at all.
                val logoBitmaps: List<Pair<Code, Bitmap?>> = if (codes.size > 0) {
                    (0 until max - 1).mapNotNull { idx ->
                        codes.getOrNull(idx)?.let { code ->
                            Pair(
                                code,
                                if (code.logoUrl.isEmpty()) {
                                    // A code with no logo URL keeps its place in the list with a
                                    // null bitmap, which hides its slot later.
                                    null
                                } else {
                                    // Glide's submit().get() blocks this IO thread until the
                                    // bitmap loads at its original size, and any load failure
                                    // becomes null rather than ending the loop.
                                    runCatching {
                                        Glide.with(AppApplication.INSTANCE).asBitmap().load(code.logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                                    }.getOrNull()
                                },
                            )
                        }
                    }
                } else {
                    emptyList()
                }

                // With no codes nothing is posted, and no notification already showing is
                // cancelled.
                if (logoBitmaps.size > 0) {
                    // RemoteViews and the notification are built and posted on the main thread.
                    withContext(Dispatchers.Main.immediate) {
                        // Opens the splash activity. The fixed request codes 10000 and 20000 here,
                        // and the per-code ids below, give each PendingIntent its own request
                        // code.
                        val pendingIntent = PendingIntent.getActivity(
                            context,
                            10000,
                            Intent(context, SplashActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            },
                            pendingIntentFlags(),
                        )

                        val pendingIntentBack = PendingIntent.getActivity(
                            context,
                            20000,
                            Intent(Intent.ACTION_VIEW, Uri.parse(Code().run { makeShortcutScheme() })).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            },
                            pendingIntentFlags(),
                        )
                        val rv = RemoteViews(context.packageName, R.layout.layout_floating).apply {
                            logoBitmaps.forEachIndexed { index, pair ->
                                val bitmap = pair.second
                                // Maps list position to a fixed view id; position 9 uses imgCode0,
                                // and any later position gets 0 and is skipped.
                                val id = when (index) {
                                    0 -> R.id.imgCode1
                                    1 -> R.id.imgCode2
                                    2 -> R.id.imgCode3
                                    3 -> R.id.imgCode4
                                    4 -> R.id.imgCode5
                                    5 -> R.id.imgCode6
                                    6 -> R.id.imgCode7
                                    7 -> R.id.imgCode8
                                    8 -> R.id.imgCode9
                                    9 -> R.id.imgCode0
                                    else -> 0
                                }
                                if (id != 0) {
                                    // A missing bitmap hides that slot, and the remaining slots
                                    // keep their list positions rather than shifting left.
                                    if (bitmap == null) {
                                        setViewVisibility(id, View.GONE)
                                    } else {
                                        setViewVisibility(id, View.VISIBLE)
                                        setImageViewBitmap(id, bitmap)

                                        // The request code is the code's id, or 0 when the id is
                                        // null, so each logo gets its own PendingIntent carrying
                                        // that code's shortcut link.
                                        val pendingIntentView = PendingIntent.getActivity(
                                            context,
                                            pair.first.id ?: 0,
                                            Intent(Intent.ACTION_VIEW, Uri.parse(pair.first.makeShortcutScheme())).apply {
                                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            },
                                            pendingIntentFlags(),
                                        )

                                        setOnClickPendingIntent(id, pendingIntentView)
                                    }
                                }
                            }
                        }
                        val builder = NotificationCompat.Builder(context, "ONEWallet Floating")
                            .setSmallIcon(R.drawable.ic_img_logo_local)
                            .setOngoing(true)
                            .setCustomContentView(rv)
                            .apply {
                                // "New code" opens the empty-code detail link; the app name opens the app.
                                addAction(R.drawable.ic_insert, context.getString(R.string.button_label_new_code), pendingIntentBack)
                                addAction(R.drawable.ic_back, context.getString(R.string.app_name), pendingIntent)
                            }
                            .setContentIntent(pendingIntent)
                        val notificationManager = NotificationManagerCompat.from(context)
                        // Without notification permission this return leaves only the withContext
                        // block, so the call finishes quietly with nothing posted.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            return@withContext
                        }
                        builder.setPriority(Int.MAX_VALUE)
                        // The fixed id 4 means each call replaces the notification posted before
                        // it instead of adding another.
                        notificationManager.notify(4, builder.build())
                    }
                }
            }
        } catch (t: Throwable) {
            // A cancelled caller stays cancelled.
            if (t is CancellationException) throw t
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }
}
