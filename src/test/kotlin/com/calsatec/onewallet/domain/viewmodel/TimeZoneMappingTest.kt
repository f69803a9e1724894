package com.calsatec.onewallet.domain.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class TimeZoneMappingTest {

    @Test
    fun knownZoneGivesItsCountryAndUnknownZoneTheDefaultNotNull() {
        assertEquals("KR", TimeZoneMapping.convert("Asia/Seoul").country)
        // A zone missing from the table once gave the country "NULL", which a suggest request accepted.
        assertEquals(Locale.getDefault().country, TimeZoneMapping.convert("Mars/Olympus_Mons").country)
    }
}
