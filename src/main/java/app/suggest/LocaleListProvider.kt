/*
 * Builds the picker's locales from the comma-separated remote config value and sorts them with the
 * activity's country name comparator.
 */
package app.suggest

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity
import java.util.Locale

class LocaleListProvider : () -> List<Locale> {
    override fun invoke(): List<Locale> {
        return FirebaseRemoteConfig
            .getInstance()
            .getString("new_suggest_card_locale")
            .split(",")
            .map {
                // Each entry is used as both language and country, so "fr" gives fr_FR.
                Locale(it, it)
            }
            .sortedWith(SuggestCardListActivity.CountryNameComparator())
    }
}
