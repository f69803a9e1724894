/*
 * Converts one pass JSON object into a Code entity. parseCode first reads the title, colour,
 * barcode and location, then handles each style section that is present. For each section it
 * copies field text into a shared memo through appendFields and writes numbered key/value JSON
 * strings to extend1, plus extend2 for boarding passes. Every field value goes through formatDate,
 * which uses parseDate to spot a few timestamp lengths and reformats them. Any other text is kept
 * as is. The parser keeps no state between calls. Sections run in a fixed order, so a later
 * section overwrites walletType, subtitle and extend1, while memo keeps lines from every section.
 */
package app.image

import app.ui.util.BarcodeFormatFilter
import app.ui.util.ColorUtils
import com.google.android.gms.maps.model.LatLng
import com.google.zxing.BarcodeFormat
import com.calsatec.onewallet.domain.model.Code
import java.text.SimpleDateFormat
import org.json.JSONArray
import org.json.JSONObject

class PassJsonParser {

    /**
     * Returns a new Code on every call and never throws for missing keys, because all reads use
     * opt* accessors that return empty strings, null or NaN. Each style block is a separate check,
     * not an else-chain, so a JSON with several styles is processed by all of them.
     */
    fun parseCode(json: JSONObject): Code {
        val code = Code()

        // Shared by all five style blocks and written to code.memo only at the end, so memo text
        // builds up across sections instead of being replaced.
        val memoBuilder = StringBuilder()

        // 공통 필드 추출
        code.title = json.optString("organizationName")
        // optString gives an empty string for a missing key, so logoText is used both when
        // organizationName is absent and when it is blank.
        if (code.title.isEmpty()) {
            code.title = json.optString("logoText")
        }
        code.backgroundColor = ColorUtils.parseColor(json.optString("backgroundColor"))

        // 바코드 추출 (barcode 객체 우선, barcodes 배열 후순위)
        val barcodeObj = json.optJSONObject("barcode") ?: json.optJSONArray("barcodes")?.optJSONObject(0)
        // The singular "barcode" object wins over the "barcodes" array. Only the first array entry
        // is read, and anything after it is ignored.
        if (barcodeObj != null) {
            code.code = barcodeObj.optString("message")
            val formatStr = barcodeObj.optString("format") ?: ""
            // Matching uses contains, so any format string that includes one of these tokens is
            // accepted. A missing or unknown format falls back to QR_CODE. For example,
            // "PKBarcodeFormatAztec" becomes AZTEC, and an empty string becomes QR_CODE.
            val format = when {
                formatStr.contains("PKBarcodeFormatQR") -> BarcodeFormat.QR_CODE
                formatStr.contains("PKBarcodeFormatPDF417") -> BarcodeFormat.PDF_417
                formatStr.contains("PKBarcodeFormatAztec") -> BarcodeFormat.AZTEC
                formatStr.contains("PKBarcodeFormatCode128") -> BarcodeFormat.CODE_128
                else -> BarcodeFormat.QR_CODE
            }
            // 포맷 결정: 1D 바코드는 codeType에, 2D 바코드는 qrType에 저장
            val is1D = BarcodeFormatFilter.isOneDimensional(format.name)
            // Only one of codeType and qrType carries the real format. The other gets a fixed
            // placeholder, and repType records which one is in use: 0 for codeType, 1 for qrType.
            if (is1D) {
                // 1D 바코드 -> codeType에 저장, qrType은 기본값
                code.codeType = format.name
                code.qrType = "QR_CODE"
                code.repType = 0
            } else {
                // 2D 바코드 -> qrType에 저장, codeType은 기본값
                code.codeType = "CODE_128"
                code.qrType = format.name
                code.repType = 1
            }
        }

        // 위치 정보 추출 (location 객체 우선, locations 배열 후순위)
        val locationObj = json.optJSONObject("location") ?: json.optJSONArray("locations")?.optJSONObject(0)
        // Like the barcode, the singular "location" object wins over the first entry of
        // "locations". At most one location is stored.
        if (locationObj != null) {
            // optDouble returns NaN when the key is missing or not numeric, so a location without
            // coordinates still reaches putLocation with NaN values.
            val lat = locationObj.optDouble("latitude")
            val lng = locationObj.optDouble("longitude")
            val relText = locationObj.optString("relevantText")
            code.putLocation(LatLng(lat, lng), relText)
        }

        // --- Generic Type (기본 범용 쿠폰/카드) ---
        json.optJSONObject("generic")?.let { generic ->
            code.walletType = 0

            // 필드들을 memo에 추가
            appendFields(memoBuilder, generic.optJSONArray("headerFields"))
            appendFields(memoBuilder, generic.optJSONArray("primaryFields"))
            appendFields(memoBuilder, generic.optJSONArray("secondaryFields"))
            appendFields(memoBuilder, generic.optJSONArray("auxiliaryFields"))
            appendFields(memoBuilder, generic.optJSONArray("backFields"))

            // JSON 객체 추출 (만료일은 별도 처리)
            val jsonObj = JSONObject()
            jsonObj.put("type", 0)  // Generic type

            // One counter is shared by primary, secondary and auxiliary fields, so numbering runs
            // on across groups. With two primary fields and one secondary field, the result is
            // key1/value1 and key2/value2 from primary, then key3/value3 from secondary.
            var extIdx = 1

            // headerFields: subtitle용과 만료일용으로 구분
            generic.optJSONArray("headerFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val key = field.optString("key") ?: ""
                        val value = field.optString("value") ?: ""
                        // Only a header whose key is exactly "expires" sets expiredDate. If
                        // parseDate cannot read the value, expiredDate becomes 0.
                        if (key == "expires") {
                            code.expiredDate = parseDate(value)
                        } else {
                            // Each non-expiry header overwrites subtitle, so when there are
                            // several headers the last one wins.
                            code.subtitle = formatDate(value)
                        }
                    }
                }
            }

            // primaryFields, secondaryFields, auxiliaryFields를 JSON에 추가
            generic.optJSONArray("primaryFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        // The label becomes the key text. Only the value goes through formatDate,
                        // so a date label is never reformatted.
                        jsonObj.put("key${extIdx}", label)
                        jsonObj.put("value${extIdx}", formatDate(value))
                        extIdx++
                    }
                }
            }

            generic.optJSONArray("secondaryFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        jsonObj.put("key${extIdx}", label)
                        jsonObj.put("value${extIdx}", formatDate(value))
                        extIdx++
                    }
                }
            }

            generic.optJSONArray("auxiliaryFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        jsonObj.put("key${extIdx}", label)
                        jsonObj.put("value${extIdx}", formatDate(value))
                        extIdx++
                    }
                }
            }

            // Stored as a JSON string. A later style section in the same input replaces it.
            code.extend1 = jsonObj.toString()
        }

        // --- Store Card Type (멤버십, 포인트 카드) ---
        json.optJSONObject("storeCard")?.let { storeCard ->
            code.walletType = 11

            appendFields(memoBuilder, storeCard.optJSONArray("headerFields"))
            appendFields(memoBuilder, storeCard.optJSONArray("primaryFields"))
            appendFields(memoBuilder, storeCard.optJSONArray("secondaryFields"))
            appendFields(memoBuilder, storeCard.optJSONArray("auxiliaryFields"))
            appendFields(memoBuilder, storeCard.optJSONArray("backFields"))

            // The storeCard block follows the generic layout exactly, with type 0 and continuous
            // numbering. Only walletType 11 tells the two apart.
            val jsonObj = JSONObject()
            jsonObj.put("type", 0)  // Generic type

            var extIdx = 1
            storeCard.optJSONArray("headerFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val key = field.optString("key") ?: ""
                        val value = field.optString("value") ?: ""
                        if (key == "expires") {
                            code.expiredDate = parseDate(value)
                        } else {
                            code.subtitle = formatDate(value)
                        }
                    }
                }
            }

            storeCard.optJSONArray("primaryFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        jsonObj.put("key${extIdx}", label)
                        jsonObj.put("value${extIdx}", formatDate(value))
                        extIdx++
                    }
                }
            }

            storeCard.optJSONArray("secondaryFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        jsonObj.put("key${extIdx}", label)
                        jsonObj.put("value${extIdx}", formatDate(value))
                        extIdx++
                    }
                }
            }

            storeCard.optJSONArray("auxiliaryFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        jsonObj.put("key${extIdx}", label)
                        jsonObj.put("value${extIdx}", formatDate(value))
                        extIdx++
                    }
                }
            }

            code.extend1 = jsonObj.toString()
        }

        // --- Event Ticket Type (영화, 콘서트, 공연 티켓) ---
        json.optJSONObject("eventTicket")?.let { eventTicket ->
            code.walletType = 14

            // All five groups go into memo. In extend1, however, this block writes only secondary
            // and auxiliary fields, so primary fields appear in memo alone.
            appendFields(memoBuilder, eventTicket.optJSONArray("headerFields"))
            appendFields(memoBuilder, eventTicket.optJSONArray("primaryFields"))
            appendFields(memoBuilder, eventTicket.optJSONArray("secondaryFields"))
            appendFields(memoBuilder, eventTicket.optJSONArray("auxiliaryFields"))
            appendFields(memoBuilder, eventTicket.optJSONArray("backFields"))

            val jsonObj = JSONObject()
            jsonObj.put("type", 0)  // Generic type

            var extIdx = 1
            eventTicket.optJSONArray("headerFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val key = field.optString("key") ?: ""
                        val value = field.optString("value") ?: ""
                        if (key == "expires") {
                            code.expiredDate = parseDate(value)
                        } else {
                            // Unlike the other styles, the header key is kept as a prefix. For
                            // example, key "seat" with value "A12" gives the subtitle "seat: A12".
                            // An empty key leaves just the value.
                            if (key.isEmpty()) {
                                code.subtitle = formatDate(value)
                            } else {
                                code.subtitle = "${key}: ${formatDate(value)}"
                            }
                        }
                    }
                }
            }

            // extIdx starts at 1 here because no primary fields take numbers in this block.
            eventTicket.optJSONArray("secondaryFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        jsonObj.put("key${extIdx}", label)
                        jsonObj.put("value${extIdx}", formatDate(value))
                        extIdx++
                    }
                }
            }

            eventTicket.optJSONArray("auxiliaryFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        jsonObj.put("key${extIdx}", label)
                        jsonObj.put("value${extIdx}", formatDate(value))
                        extIdx++
                    }
                }
            }

            // eventTicket은 extend1만 사용
            code.extend1 = jsonObj.toString()
        }

        // --- Coupon Type ---
        json.optJSONObject("coupon")?.let { coupon ->
            code.walletType = 12

            appendFields(memoBuilder, coupon.optJSONArray("headerFields"))
            appendFields(memoBuilder, coupon.optJSONArray("primaryFields"))
            appendFields(memoBuilder, coupon.optJSONArray("secondaryFields"))
            appendFields(memoBuilder, coupon.optJSONArray("auxiliaryFields"))
            appendFields(memoBuilder, coupon.optJSONArray("backFields"))

            val jsonObj = JSONObject()
            jsonObj.put("type", 0)  // Generic type

            // No numbering counter is declared at block level. Auxiliary fields get their own
            // counter, and the primary field is written to a fixed slot.
            coupon.optJSONArray("headerFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val key = field.optString("key") ?: ""
                        val value = field.optString("value") ?: ""
                        if (key == "expires") {
                            code.expiredDate = parseDate(value)
                        } else {
                            code.subtitle = formatDate(value)
                        }
                    }
                }
            }

            // Numbering restarts at 1 for auxiliary fields.
            coupon.optJSONArray("auxiliaryFields")?.let { arr ->
                var idx = 1
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        jsonObj.put("key${idx}", label)
                        jsonObj.put("value${idx}", formatDate(value))
                        idx++
                    }
                }
            }
            // Only the first primary field is read, and it always goes into slot 3. Because this
            // runs after the auxiliary loop, it replaces a third auxiliary entry. With three
            // auxiliary fields, key3/value3 ends up holding the primary field.
            coupon.optJSONArray("primaryFields")?.optJSONObject(0)?.let { field ->
                val label = field.optString("label") ?: ""
                val value = field.optString("value") ?: ""
                jsonObj.put("key3", label)
                jsonObj.put("value3", formatDate(value))
            }

            // coupon은 extend1만 사용
            code.extend1 = jsonObj.toString()
        }

        // --- Boarding Pass Type ---
        json.optJSONObject("boardingPass")?.let { boardingPass ->
            code.walletType = 1

            // Memo order here is header, primary, auxiliary, secondary, back. That differs from
            // the other styles, where secondary comes before auxiliary.
            appendFields(memoBuilder, boardingPass.optJSONArray("headerFields"))
            appendFields(memoBuilder, boardingPass.optJSONArray("primaryFields"))
            appendFields(memoBuilder, boardingPass.optJSONArray("auxiliaryFields"))
            appendFields(memoBuilder, boardingPass.optJSONArray("secondaryFields"))
            appendFields(memoBuilder, boardingPass.optJSONArray("backFields"))

            // Transit Type: Air, Boat, Bus, Train, Generic (Default)
            val transitType = boardingPass.optString("transitType", "generic")
            // This JSON goes to extend1 and carries type 1 plus the transit type, separate from
            // the extend2 field list built below.
            val airLineJson = JSONObject()
            airLineJson.put("type", 1)	//Fix type
            // Map Apple Wallet transitType to internal transit type
            val mappedTransitType = when (transitType) {
                "PKTransitTypeAir" -> "air"
                "PKTransitTypeBus" -> "bus"
                "PKTransitTypeTrain" -> "train"
                "PKTransitTypeBoat" -> "boat"
                else -> "generic"
            }
            // A missing transitType defaults to "generic", which no branch matches, so it takes
            // the else path. Any unrecognised string also maps to "generic".
            airLineJson.put("transit_type", mappedTransitType)
            // primary fields: label은 value${idx}에, 값은 key${idx}에 저장
            boardingPass.optJSONArray("primaryFields")?.let { arr ->
                var idx = 1
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        // The roles are swapped compared with every other block: the label is
                        // stored under value{n} and the formatted value under key{n}. Code that
                        // reads extend1 for boarding passes must follow this order.
                        airLineJson.put("value${idx}", label)
                        airLineJson.put("key${idx}", formatDate(value))
                        idx++
                    }
                }
            }
            code.extend1 = airLineJson.toString()

            // extend2 collects header, auxiliary and secondary fields in that order with one
            // running counter.
            val extJson = JSONObject()
            extJson.put("type", 1)
            var extIdx = 1

            // headerFields
            boardingPass.optJSONArray("headerFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { header ->
                        val label = header.optString("label") ?: ""
                        val value = header.optString("value") ?: ""
                        // A header with no label takes no number and goes to subtitle instead. For
                        // example, headers [{label:"",value:"12A"},{label:"Gate",value:"B7"}] set
                        // subtitle "12A" and store key1 "Gate" with value1 "B7".
                        if (label.isEmpty()) code.subtitle = formatDate(value)
                        else {
                            extJson.put("key${extIdx}", label)
                            extJson.put("value${extIdx}", formatDate(value))
                            extIdx++
                        }
                    }
                }
            }

            // auxiliaryFields
            boardingPass.optJSONArray("auxiliaryFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        // An auxiliary field with no label also overwrites subtitle, so it
                        // replaces a label-less header value set just above.
                        if (label.isEmpty()) code.subtitle = formatDate(value)
                        else {
                            extJson.put("key${extIdx}", label)
                            extJson.put("value${extIdx}", formatDate(value))
                            extIdx++
                        }
                    }
                }
            }

            // secondaryFields
            boardingPass.optJSONArray("secondaryFields")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { field ->
                        val label = field.optString("label") ?: ""
                        val value = field.optString("value") ?: ""
                        // Secondary fields always take a number, even when the label is empty.
                        extJson.put("key${extIdx}", label)
                        extJson.put("value${extIdx}", formatDate(value))
                        extIdx++
                    }
                }
            }
            code.extend2 = extJson.toString()
        }

        // Memo is set after every section has run, so it holds lines from all of them, in the
        // order the sections appear in this method.
        code.memo = memoBuilder.toString()
        return code
    }

    // appendFields 함수: 필드 값을 memo용 텍스트로 변환
    private fun appendFields(builder: StringBuilder, fieldsArray: JSONArray?) {
        // A null array adds nothing at all. A present array, even an empty one, ends with an extra
        // newline that separates it from the next group.
        fieldsArray?.let { arr ->
            for (i in 0 until arr.length()) {
                arr.optJSONObject(i)?.let { field ->
                    val label = field.optString("label") ?: ""
                    val value = field.optString("value") ?: ""
                    // A field whose label is empty gets just the bullet and its value. For
                    // example, [{label:"Gate",value:"B7"}] adds "▪Gate: B7\n" and then the group's
                    // closing "\n".
                    val line = if (label.isEmpty()) {
                        "▪${formatDate(value)}\n"
                    } else {
                        "▪${label}: ${formatDate(value)}\n"
                    }
                    builder.append(line)
                }
            }
            builder.append("\n")
        }
    }

    // ISO8601 시간형식을 밀리초 값으로 변환 (실패 시 0)
    fun parseDate(value: String): Long {
        return try {
            // The pattern is chosen only by string length, and no other lengths are tried. A
            // 20-character value such as "2025-07-26T09:00:00Z" uses the seconds pattern, because
            // XXX accepts "Z". A plain date like "2025-07-26" has length 10 and returns 0 without
            // being parsed.
            val sdf =
                when (value.length) {
                    20, 25 -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")   //2025-07-26T09:00:00+09:00, 2025-07-26T09:00:00-09:00
                    17, 22 -> SimpleDateFormat("yyyy-MM-dd'T'HH:mmXXX")      //2025-07-26T09:00+09:00, 2025-07-26T09:00-09:00
                    else -> null
                }
            // A new SimpleDateFormat is built on each call, in the default locale. A failed parse
            // either returns null or throws, and both end as 0.
            sdf?.parse(value)?.time ?: 0L
        } catch (_: Exception) { 0L }
    }

    // ISO8601 시간형식을 포맷된 문자열로 변환 (날짜가 아니면 원문 반환)
    fun formatDate(value: String): String {
        // Because 0 stands for "not a date", text such as "10% off" (length 7) is returned
        // unchanged.
        val date = parseDate(value)
        if (date == 0L) return value
        // Only values that parseDate accepts reach this call. The two 3 arguments are passed to
        // ColorUtils.formatDateTime as they are.
        return ColorUtils.formatDateTime(3, 3, date)
    }
}
