/*
 * Pairs a uid with a count as an immutable value.
 */
package com.calsatec.onewallet.domain.model

data class UserCardJoin(val uid: String, val count: Int)
