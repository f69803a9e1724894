package com.calsatec.onewallet.domain.viewmodel

import app.di.TimeZoneCountries
import java.util.Locale
import java.util.TimeZone

object TimeZoneMapping {
    /**
     * Builds a country-only Locale. A zone with no known country gives the default locale.
     */
    fun convert(timezoneId: String): Locale = kotlin.runCatching { Locale("", TimeZoneCountries.countryByTimezone[timezoneId]!!) }.getOrElse { Locale.getDefault() }

    fun getDefault() = convert(TimeZone.getDefault().id)
}
