/*
 * Holds a coordinate pair and title captured at construction. When invoked with a dialog, it
 * passes them to the view model as a LatLng.
 */
package app.detail.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.LatLng
import com.calsatec.onewallet.ui.detail.DetailActivity

/** Forwards the picked location and its text to `codeInputViewModel.updateLocation`. */
class LocationUpdateCallback(
    private val activity: DetailActivity,
    private val latitude: Double,
    private val longitude: Double,
    private val title: String,
) : (MaterialDialog) -> Unit {
    /**
     * The dialog argument is ignored.
     */
    override fun invoke(dialog: MaterialDialog) {
        val params = LatLng(latitude, longitude)
        activity.codeInputViewModel.updateLocation(params, title)
    }
}
