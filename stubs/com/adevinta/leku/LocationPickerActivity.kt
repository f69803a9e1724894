// Stand-in for the Leku location picker (com.adevinta.android:leku, not served on Maven Central;
// its map and search need Play services): a plain screen with latitude, longitude and address
// fields (tagged "latitude", "longitude", "address") and an OK button (tagged "ok") that returns the
// picker's extras LATITUDE, LONGITUDE and LOCATION_ADDRESS with RESULT_OK.
package com.adevinta.leku

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.gms.maps.model.LatLng

const val LATITUDE = "latitude"
const val LONGITUDE = "longitude"
const val LOCATION_ADDRESS = "location_address"

class LocationPickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val signedDecimal = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        val latitude = field("Latitude", LATITUDE, signedDecimal)
        val longitude = field("Longitude", LONGITUDE, signedDecimal)
        val address = field("Address", "address", InputType.TYPE_CLASS_TEXT)
        if (intent.hasExtra(LATITUDE) && intent.hasExtra(LONGITUDE)) {
            latitude.setText(intent.getDoubleExtra(LATITUDE, 0.0).toString())
            longitude.setText(intent.getDoubleExtra(LONGITUDE, 0.0).toString())
        }
        val ok = Button(this).apply {
            text = "OK"
            tag = "ok"
            setOnClickListener {
                val lat = latitude.text.toString().toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
                val lng = longitude.text.toString().toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
                if (lat == null) latitude.error = "-90 to 90"
                if (lng == null) longitude.error = "-180 to 180"
                if (lat != null && lng != null) {
                    setResult(RESULT_OK, Intent()
                        .putExtra(LATITUDE, lat)
                        .putExtra(LONGITUDE, lng)
                        .putExtra(LOCATION_ADDRESS, address.text.toString()))
                    finish()
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(latitude)
            addView(longitude)
            addView(address)
            addView(ok)
        })
    }

    private fun field(hint: String, tag: String, inputType: Int) = EditText(this).also {
        it.hint = hint
        it.tag = tag
        it.inputType = inputType
    }

    class Builder(private val context: Context) {
        private var location: LatLng? = null

        /** The real picker limits its address search to the device's locale; there is no search here. */
        fun withDefaultLocaleSearchZone() = this

        /** There is no map here, so no satellite view either. */
        fun withSatelliteViewHidden() = this

        fun withLocation(latLng: LatLng?) = apply { location = latLng }

        fun build(): Intent = Intent(context, LocationPickerActivity::class.java).apply {
            location?.let {
                putExtra(LATITUDE, it.latitude)
                putExtra(LONGITUDE, it.longitude)
            }
        }
    }
}
