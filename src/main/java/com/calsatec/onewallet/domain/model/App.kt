/*
 * Holds an app's display name, sort key, package name and optional icon drawable.
 */
package com.calsatec.onewallet.domain.model

import android.graphics.drawable.Drawable

data class App(
    val name : String,
    val sortName : String,
    val packageName : String,
    val icon : Drawable?
)
