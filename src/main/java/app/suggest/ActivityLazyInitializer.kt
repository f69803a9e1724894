package app.suggest

import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

/** Whether another screen opened the list to pick a template: the intent's key_mode, false when absent. */
class ActivityLazyInitializer(private val activity: SuggestCardListActivity) : () -> Boolean {
    override fun invoke(): Boolean = activity.intent.getBooleanExtra("key_mode", false)
}
