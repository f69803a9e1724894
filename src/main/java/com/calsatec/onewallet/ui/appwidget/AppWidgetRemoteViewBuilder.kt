/*
 * Fills the item_app_widget layout for one code. It puts the code bitmap in the barcode or capsule
 * slot, shows the logo only when one is given, and picks text colors from the background's
 * brightness. It then tints and fades the background and wires two taps: the whole widget opens
 * the code's shortcut scheme, and the gear opens AppWidgetSettingActivity for the given widget id.
 * Any exception goes to Crashlytics, and the RemoteViews is returned anyway.
 */
package com.calsatec.onewallet.ui.appwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import app.di.TimeZoneCountries
import androidx.core.content.ContextCompat
import app.ui.util.ColorUtils

@Suppress("MemberVisibilityCanBePrivate")
class AppWidgetRemoteViewBuilder(val context: Context, val widgetIds: IntArray) {
    /**
     * Built once per builder and shared by every getView call, so each call sets both states of
     * every toggled view instead of relying on layout defaults.
     */
    private var remoteViews: RemoteViews =
        RemoteViews(context.packageName, R.layout.item_app_widget)

    fun getView(
        code: Code,
        backgroundAlpha: Int,
        logoBitmap: Bitmap?,
        codeBitmap: Bitmap?,
        codeType: Int,
        widgetId: Int
    ): RemoteViews {

        try {
            /**
             *  코드 설정
             *  codeType 이 0 이면 iv_barcode, 그 외에는 iv_capsule 에 표시한다
             */
            remoteViews.setViewVisibility(R.id.iv_capsule, View.GONE)
            // Both slots are hidden first so a RemoteViews reused after a call with the other
            // codeType never shows two code images.
            remoteViews.setViewVisibility(R.id.iv_barcode, View.GONE)
            if (codeType == 0) {
                remoteViews.setImageViewBitmap(R.id.iv_barcode, codeBitmap)
                remoteViews.setViewVisibility(R.id.iv_barcode, View.VISIBLE)
            } else {
                remoteViews.setImageViewBitmap(R.id.iv_capsule, codeBitmap)
                remoteViews.setViewVisibility(R.id.iv_capsule, View.VISIBLE)
            }

            /**
             * 로고 설정
             * 로고 이미지가 존재하는 경우에만 로고를 표시한다
             */
            if (logoBitmap != null) {
                remoteViews.setViewVisibility(R.id.iv_logo, View.VISIBLE)
                remoteViews.setImageViewBitmap(R.id.iv_logo, logoBitmap)
            } else {
                remoteViews.setViewVisibility(R.id.iv_logo, View.GONE)
            }

            /**
             * 배경색의 밝기에 따라 텍스트 색상을 지정한다
             */
            val isDark = ColorUtils.isDark(code.backgroundColor)

            // Dark backgrounds get white title text and white_60 secondary text, and light ones
            // get black and gray; the gear icon is tinted like the title.
            val primaryTextColor =
                ContextCompat.getColor(context, if (isDark) R.color.white else R.color.black)
            remoteViews.setTextColor(R.id.tv_title, primaryTextColor)
            // 톱니 아이콘에 텍스트 색상과 동일하게 처리
            remoteViews.setInt(
                R.id.iv_option,
                "setColorFilter",
                primaryTextColor
            )

            val secondaryTextColor =
                ContextCompat.getColor(context, if (isDark) R.color.white_60 else R.color.gray)
            remoteViews.setTextColor(R.id.tv_subtitle, secondaryTextColor)
            remoteViews.setTextColor(R.id.tv_dday, secondaryTextColor)

            /**
             * 배경색, 투명도를 지정한다.
             */
            remoteViews.setInt(
                R.id.iv_background,
                "setAlpha",
                backgroundAlpha
            )
            // ImageView.setAlpha above takes 0 to 255, so backgroundAlpha belongs in that range,
            // and setColorFilter with one color tints the background image to
            // code.backgroundColor.
            remoteViews.setInt(
                R.id.iv_background,
                "setColorFilter",
                code.backgroundColor
            )

            /**
             *  타이틀 , 서브 타이틀 설정
             *  서브 타이틀이 지정되지 않을 경우 비표시 처리
             */
            remoteViews.setTextViewText(R.id.tv_title, code.title)
            if (!code.subtitle.isNullOrEmpty()) {
                remoteViews.setViewVisibility(R.id.tv_subtitle, View.VISIBLE)
                remoteViews.setTextViewText(R.id.tv_subtitle, code.subtitle)
            } else {
                remoteViews.setViewVisibility(R.id.tv_subtitle, View.GONE)
            }

            /**
             *  D-day 설정
             *  dday 가 지정되지 않을 경우 글자 미표시
             */
            if (!code.dDay.isNullOrEmpty()) {
                // A dDay of "-3" is shown as "D-3"; a null or empty dDay leaves the view visible
                // with empty text rather than hiding it.
                remoteViews.setTextViewText(R.id.tv_dday, "D${code.dDay}")
            } else {
                remoteViews.setTextViewText(R.id.tv_dday, "")
            }

            /**
             * 코드 위젯 클릭 시 코드 화면 띄우기
             */
            val shortcutScheme = code.makeShortcutScheme()
            val shortcutIntent = Intent(Intent.ACTION_VIEW, Uri.parse(shortcutScheme))
            shortcutIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The code's id is the request code, with 1000 used when the id is null.
            val pendingIntent = PendingIntent.getActivity(
                context, code.id ?: 1000, shortcutIntent, TimeZoneCountries.pendingIntentFlags()
            )
            remoteViews.setOnClickPendingIntent(R.id.layout_root, pendingIntent)

            /**
             * 톱니 바퀴 클릭시 위젯 설정 화면 띄우기
             */
            val optionIntent = AppWidgetSettingActivity.newInstance(context, widgetId)
            // NEW_TASK lets the settings activity start from outside an activity, and CLEAR_TOP
            // removes activities above an existing instance.
            optionIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The request code is the widget id, so two widgets showing one code keep their own
            // settings link.
            val optionPendingIntent = PendingIntent.getActivity(
                context, widgetId, optionIntent, TimeZoneCountries.pendingIntentFlags()
            )
            remoteViews.setOnClickPendingIntent(R.id.iv_option, optionPendingIntent)

        } catch (e: Exception) {
            // A failure part way leaves the steps before it applied and the later ones unset in
            // the returned views.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return remoteViews
    }

}
