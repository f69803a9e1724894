/*
 * Looks up an installed app's icon by package name and returns null instead of throwing when the
 * lookup fails.
 */
package com.calsatec.onewallet.domain.viewmodel

import android.graphics.drawable.Drawable

import com.calsatec.onewallet.AppApplication

internal suspend fun CodeInputViewModel.iconDrawable(packageName: String): Drawable? {
    return runCatching {
        AppApplication.INSTANCE.applicationContext.packageManager.getApplicationIcon(packageName)
    }.getOrNull()
}
