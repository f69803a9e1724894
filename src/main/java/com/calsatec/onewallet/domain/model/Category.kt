/*
 * Mutable category with a name and a sort position, defaulting to empty and zero.
 */
package com.calsatec.onewallet.domain.model

data class Category(
    var name : String = "",
    var sort : Int = 0
)
