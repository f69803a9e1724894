/*
 * Wraps a single boolean, top, with value equality and copy.
 */
package com.calsatec.onewallet.domain.viewmodel

data class Scroll(val top: Boolean)
