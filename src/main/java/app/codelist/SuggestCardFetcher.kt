/*
 * Reads the new_main_suggest_card string from Firebase Remote Config and parses it into a card, or
 * null.
 */
package app.codelist

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calsatec.onewallet.domain.model.MainSuggestCard

class SuggestCardFetcher {

    fun fetch(): MainSuggestCard? =
        MainSuggestCard.parse(FirebaseRemoteConfig.getInstance().getString("new_main_suggest_card"))

}
