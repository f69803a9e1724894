package com.calsatec.onewallet.domain.viewmodel

import app.di.TimeZoneCountries
import java.util.Locale
import java.util.TimeZone

object TimeZoneMapping {
    /**
     * Builds a country-only Locale. The default locale is used only if building it throws.
     */
    fun convert(timezoneId: String): Locale = kotlin.runCatching { Locale("", TimeZoneCountries.countryByTimezone[timezoneId].toString()) }.getOrElse { Locale.getDefault() }

    fun getDefault() = convert(TimeZone.getDefault().id)
}
