/*
 * Turns a scanned boarding-pass string into card fields by slicing fixed-width fields. It stores
 * the wallet type, the airport codes, and the passenger, flight, seat, date and class values. It
 * then fetches the carrier name on the IO dispatcher to set the title and suggest a logo. Last, it
 * fetches both airports' names and rewrites the route entry with them.
 */
package com.calsatec.onewallet.domain.viewmodel

import app.category.data.RemoteFetchJob
import app.category.data.RemoteSyncJob
import app.ui.util.AnalyticsLogger

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CodeInputViewModel.inputCodeNumberForReadCode(code: String) {
    // Any exception below is swallowed, including a substring call thrown by a code shorter than
    // 52 characters, so a failed step keeps what was already stored.
    try {
        // Strings that fail the pattern check are ignored without changing any state.
        if (!CodeInputViewModel.PATTERN_IATA_CODE.matcher(code).matches()) {
            return
        }
        val nameFirstCharacter = code.substring(0, 1)
        val nameLastCharacter = code.substring(1, 2)
        // Bcbp passenger name
        val bcbpPassengerName = code.substring(2, 22)
        // Bcbp departure airport
        val bcbpDepartureAirport = code.substring(30, 33)
        // Bcbp destination airport
        val bcbpDestinationAirport = code.substring(33, 36)
        // Bcbp operating carrier
        val bcbpCarrierCode = code.substring(36, 39)
        // Bcbp flight number
        val bcbpFlightNumber = code.substring(39, 44)
        // Bcbp julian date
        val bcbpJulianDate = code.substring(44, 47)
        // Bcbp compartment code
        val bcbpCompartmentCode = code.substring(47, 48)
        // Bcbp sequence number
        val bcbpSequenceNumber = code.substring(48, 52)

        // 카드타입과 탑승권 정보 저장
        inputWalletType(1, true)
        // The airport names are left blank here and are only filled in after the airport lookup
        // below.
        inputExtendBoardingPass1(
            bcbpDepartureAirport, "", bcbpDestinationAirport, "", "air"
        )
        // 탑승 날짜 계산
        val takeoff = try {
            val calendar: Calendar = Calendar.getInstance()
            // The day number is applied to the current year; for example "045" gives day 45, which
            // becomes February 14 and the text "2/14".
            calendar.set(Calendar.DAY_OF_YEAR, bcbpJulianDate.toInt())
            (calendar.get(Calendar.MONTH) + 1).toString() + "/" + calendar.get(Calendar.DAY_OF_MONTH)
        } catch (e: Throwable) {
            // A non-numeric date field yields null, which is then stored as an empty Date value.
            null
        }
        inputExtendBoardingPass2(
            "Passenger",
            bcbpPassengerName,
            "Flight",
            bcbpCarrierCode + bcbpFlightNumber,
            "Seat",
            bcbpSequenceNumber,
            "Date",
            takeoff.orEmpty(),
            "Gate",
            "",
            "Class",
            bcbpCompartmentCode
        )

        // 항공 정보 웹서비스
        val airlinesResponse = withContext(
            Dispatchers.IO,
            RemoteFetchJob(codeRepository, bcbpCarrierCode)
        )
        // Only the first airline's name is used; with no name, the title and logo are left
        // unchanged.
        airlinesResponse.response?.takeIf { it.isNotEmpty() }?.firstOrNull()?.name?.let {
            AnalyticsLogger.logEvent("NCBP", it)
            inputTitle(it)
            autoLogoImageSuggest(true)
        }

        // 공항 정보 웹서비스
        val airportCodes = bcbpDepartureAirport + "," + bcbpDestinationAirport
        val airportsResponse = withContext(
            Dispatchers.IO,
            RemoteSyncJob(codeRepository, airportCodes)
        )
        val airports = airportsResponse.response
        var departureAirport = ""
        var destinationAirport = ""
        if (airports != null) {
            for (airport in airports) {
                // If both codes are equal, only the departure name is set because of the else-if.
                if (airport.code == bcbpDepartureAirport) {
                    departureAirport = airport.name.orEmpty()
                } else if (airport.code == bcbpDestinationAirport) {
                    destinationAirport = airport.name.orEmpty()
                }
            }
            // This runs only when the response is non-null; a code without a match keeps an empty
            // name.
            inputExtendBoardingPass1(
                bcbpDepartureAirport,
                departureAirport,
                bcbpDestinationAirport,
                destinationAirport,
                "air"
            )
        }
    } catch (ignored: Exception) {
    }
}
