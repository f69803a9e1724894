/*
 * Resolves the package named by inputCode.link into a display label and an icon for the linked
 * app.
 */
package com.calsatec.onewallet.domain.viewmodel

import android.graphics.drawable.Drawable

import com.calsatec.onewallet.AppApplication

internal suspend fun CodeInputViewModel.linkLabelAndIcon(): Pair<String, Drawable?> {
    val link = inputCode.link
    val packageManager = AppApplication.INSTANCE.applicationContext.packageManager

    // An empty link returns an empty label and no icon at once.
    if (link.isEmpty()) {
        return "" to null
    }

    // If the lookup fails, the label falls back to the literal text.
    val label = runCatching {
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(link, 0))
            .toString()
    }.getOrNull() ?: "Not Installed"

    val icon = runCatching {
        packageManager.getApplicationIcon(link)
    }.getOrNull()

    return label to icon
}
