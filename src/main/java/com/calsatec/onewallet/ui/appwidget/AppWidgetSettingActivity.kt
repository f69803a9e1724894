/*
 * Reads the widget id from its intent, lists every card through CodeListViewModel and marks the
 * card the widget already maps to. A tap stores the new mapping through CodeAppWidgetProvider,
 * redraws only that widget and finishes with RESULT_OK.
 */
package com.calsatec.onewallet.ui.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ActivityHost
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.AppWidget
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.viewmodel.CodeListViewModel

/**
 * Picks the card a home-screen widget shows (the widget's gear). The pick is saved as the widget's
 * mapping and the widget is drawn again.
 */
class AppWidgetSettingActivity : ActivityHost() {

    companion object {
        /**
         * Puts the widget id under the system's widget-id extra, which onCreate reads back.
         */
        fun newInstance(context: Context, widgetId: Int): Intent =
            Intent(context, AppWidgetSettingActivity::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

        /** The code list of the view model (ListChangeObserver kind 0). */
        @JvmStatic
        fun onCodeListChanged(activity: AppWidgetSettingActivity, codes: ArrayList<Code>) {
            activity.adapter.setList(codes)
            val current = CodeAppWidgetProvider.getWidget(activity, activity.widgetId)
            // The mapped card is checked only if it is still in the list. With no mapping, or with
            // a card that is gone, nothing is checked.
            codes.firstOrNull { it.id == current?.codeId }?.let { activity.adapter.setCheckedCode(it) }
        }
    }

    private val viewModel: CodeListViewModel by viewModels()
    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no id.
     */
    private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private val adapter = WidgetCodeSelectorAdapter { code -> onCodePicked(code) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_widget_setting)
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        viewModel.codeList.observe(this, ListChangeObserver(this, 0))
        viewModel.queryAllCodes()
    }

    private fun onCodePicked(code: Code) {
        // A card without an id cannot be mapped, so tapping it does nothing and the screen stays
        // open.
        val codeId = code.id ?: return
        val previous = CodeAppWidgetProvider.getWidget(this, widgetId)
        CodeAppWidgetProvider.saveWidget(
            this, AppWidget(widgetId, codeId, previous?.alpha ?: 255, code.repType)
        )
        CodeAppWidgetProvider.updateWidgets(this, intArrayOf(widgetId))
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        finish()
    }
}
