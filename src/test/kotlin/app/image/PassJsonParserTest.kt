/*
 * Feeds hand-written pass.json objects to PassJsonParser.parseCode and compares the Code fields it
 * fills.
 */
package app.image

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The pass.json rules: colour forms, the barcode's slot, the expiry header, boarding-pass extras.
@RunWith(RobolectricTestRunner::class)
class PassJsonParserTest {

    private fun parse(json: String) = PassJsonParser().parseCode(JSONObject(json))

    @Test
    fun passFieldsGoWhereTheCardKeepsThem() {
        val coupon = parse("""{"logoText":"Deli","backgroundColor":"rgb(255, 0, 0)",
            "barcodes":[{"message":"C-1","format":"PKBarcodeFormatCode128"}],
            "coupon":{"headerFields":[{"key":"expires","value":"2030-01-31T09:00:00Z"},{"key":"offer","value":"2 for 1"}]}}""")
        // rgb(255, 0, 0) becomes -0x10000, the signed Int of opaque red 0xFFFF0000; the expires
        // header goes to expiredDate and the other header to the subtitle.
        assertEquals(listOf("Deli", -0x10000, "CODE_128", 0, 12, "2 for 1"),
            listOf(coupon.title, coupon.backgroundColor, coupon.codeType, coupon.repType, coupon.walletType, coupon.subtitle))
        // The expiry's ISO-8601 UTC value becomes epoch milliseconds.
        assertEquals(1896080400000L, coupon.expiredDate)

        // No colour: white (-1), which the import replaces by the logo's main colour; no format: QR.
        val pass = parse("""{"barcode":{"message":"B-2"},"boardingPass":{"transitType":"PKTransitTypeTrain",
            "secondaryFields":[{"label":"Seat","value":"12A"}]}}""")
        assertEquals(listOf(-1, "QR_CODE", 1, 1), listOf(pass.backgroundColor, pass.qrType, pass.repType, pass.walletType))
        // The transit type loses its prefix and is lower-cased, so PKTransitTypeTrain gives train.
        assertEquals("train", JSONObject(pass.extend1).getString("transit_type"))
        // Secondary fields go to extend2 as numbered pairs, with key1 holding the label and value1
        // the value.
        assertEquals("Seat" to "12A", JSONObject(pass.extend2).run { getString("key1") to getString("value1") })
    }
}
