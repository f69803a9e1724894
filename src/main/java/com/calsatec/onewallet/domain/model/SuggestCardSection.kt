/*
 * Wraps a SuggestCard as a SectionEntity row, flagged header or not.
 */
package com.calsatec.onewallet.domain.model

import com.chad.library.adapter.base.entity.SectionEntity

class SuggestCardSection(override val isHeader: Boolean = false, val suggestCard: SuggestCard) :
    SectionEntity
