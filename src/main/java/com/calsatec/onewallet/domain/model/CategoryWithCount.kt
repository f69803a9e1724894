/*
 * Read-only pairing of a category name with its item count.
 */
package com.calsatec.onewallet.domain.model

data class CategoryWithCount(
    val name : String,
    val count : Int,
)
