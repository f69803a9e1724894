/*
 * Draws the Build icon for the debug premium toggle, tinted with the primary color when premium
 * and the error color otherwise.
 */
package com.calsatec.onewallet.ui.billing

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun DebugToggleContent(isPremiumUser: Boolean) {
    Icon(
        imageVector = Icons.Filled.Build,
        contentDescription = "Toggle Premium State (Debug)",
        tint = if (isPremiumUser) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
    )
}
