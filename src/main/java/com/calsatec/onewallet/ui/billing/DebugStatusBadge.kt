/*
 * Shows a small text badge naming the premium state the caller passes in, coloured and sized from
 * the current Material theme.
 */
package com.calsatec.onewallet.ui.billing

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Debug badge beside the premium toggle (the Compose form of BillingContentLambda). */
@Composable
fun DebugStatusBadge(isPremiumUser: Boolean) {
    // The badge holds no state, so a new premium status shows only when the caller passes the new
    // flag.
    Text(
        if (isPremiumUser) "PREMIUM" else "FREE",
        Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = if (isPremiumUser) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.labelSmall
    )
}
