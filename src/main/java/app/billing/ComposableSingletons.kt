/*
 * Holds prebuilt composable lambdas as fields of one object, so each block of paywall content is
 * created once and reused wherever it is passed as slot content. The blocks are an empty slot, a
 * close icon, a premium-features section, an FAQ section and the labels for the buy, view-FAQs and
 * restore buttons. The ColumnScope and RowScope receivers mean these lambdas fit only slots that
 * expect column or row content. All visible text comes from string resources looked up during
 * composition, so it follows the current configuration and locale.
 */
package app.billing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calsatec.onewallet.R

internal object ComposableSingletons {
    /**
     * Draws nothing, for slots that need a lambda but should stay empty.
     */
    val lambdaEmpty: @Composable () -> Unit = {}

    /**
     * The tint is read from MaterialTheme during composition, so the icon follows the active color
     * scheme.
     */
    val lambdaCloseIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            contentDescription = "close",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * The inner Column adds 24dp padding and stacks a heading and four feature cards. It uses
     * three 12dp spacers, one between each pair of cards.
     */
    val lambdaFeatureCards: @Composable ColumnScope.() -> Unit = {
        Column(Modifier.padding(24.dp)) {
            // The 20dp bottom padding on the heading spaces it from the first card. The spacers
            // that follow set the gaps between cards.
            Text(
                stringResource(R.string.premium_features),
                Modifier.padding(bottom = 20.dp),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleLarge
            )
            // The arguments are positional, so their order must match FeatureCard's parameters.
            // Each card gets its own theme color: error, primary, tertiary or secondary.
            FeatureCard(
                Icons.Filled.Clear,
                stringResource(R.string.ad_free),
                stringResource(R.string.ad_free_details),
                MaterialTheme.colorScheme.error
            )
            Spacer(Modifier.height(12.dp))
            FeatureCard(
                Icons.Filled.Favorite,
                stringResource(R.string.home_button),
                stringResource(R.string.home_button_details),
                MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.height(12.dp))
            FeatureCard(
                Icons.Filled.Refresh,
                stringResource(R.string.resend_button),
                stringResource(R.string.resend_button_details),
                MaterialTheme.colorScheme.tertiary
            )
            Spacer(Modifier.height(12.dp))
            FeatureCard(
                Icons.Filled.Info,
                stringResource(R.string.backup_button),
                stringResource(R.string.backup_button_details),
                MaterialTheme.colorScheme.secondary
            )
        }
    }

    /**
     * The FAQ section uses the same 24dp padding and heading style as the feature section. It
     * holds five question-and-answer cards separated by four 16dp spacers.
     */
    val lambdaFeatureList: @Composable ColumnScope.() -> Unit = {
        Column(Modifier.padding(24.dp)) {
            Text(
                stringResource(R.string.faq_title),
                Modifier.padding(bottom = 20.dp),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleLarge
            )
            // Named arguments keep each question and its answer tied to the right InfoCard
            // parameter.
            InfoCard(
                title = stringResource(R.string.faq_question_1),
                description = stringResource(R.string.faq_answer_1)
            )
            Spacer(Modifier.height(16.dp))
            InfoCard(
                title = stringResource(R.string.faq_question_2),
                description = stringResource(R.string.faq_answer_2)
            )
            Spacer(Modifier.height(16.dp))
            InfoCard(
                title = stringResource(R.string.faq_question_3),
                description = stringResource(R.string.faq_answer_3)
            )
            Spacer(Modifier.height(16.dp))
            InfoCard(
                title = stringResource(R.string.faq_question_4),
                description = stringResource(R.string.faq_answer_4)
            )
            Spacer(Modifier.height(16.dp))
            InfoCard(
                title = stringResource(R.string.faq_question_5),
                description = stringResource(R.string.faq_answer_5)
            )
        }
    }

    /**
     * Only the buy button's label; the RowScope receiver lets it be passed as button content.
     */
    val lambdaActionButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.buy_premium))
    }

    /**
     * The explicit primary color and bodyMedium style take precedence over the content color and
     * text style the hosting button would otherwise supply.
     */
    val lambdaTextButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(
                R.string.view_faqs
            ), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * Content of the paywall's restore purchases button.
     */
    val lambdaRestoreButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.paywall_restore))
    }
}
