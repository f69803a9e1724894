/*
 * Lists the code sort orders, each tied to a key string that convert maps back to an entry.
 */
package com.calsatec.onewallet.domain.model

import app.di.TimeZoneCountries

enum class CodeOrder(val sort: String) {
    ID("id"),
    NAME("title"),
    SORT("sort"),
    EXPIRED("expired_date");

    companion object {
        /**
         * Null or unmatched keys return TimeZoneCountries.defaultCodeOrder, so "title" yields NAME
         * and "date" yields the default.
         */
        fun convert(sort: String?): CodeOrder {
            if (sort == null) {
                return TimeZoneCountries.defaultCodeOrder
            }

            for (value in CodeOrder.values()) {
                if (value.sort == sort) {
                    return value
                }
            }

            return TimeZoneCountries.defaultCodeOrder

        }
    }
}
