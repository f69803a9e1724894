package com.google.android.libraries.places.widget

import com.google.android.libraries.places.internal.zzow

/** Function that updates the UI with the place image. */
internal class zzo(private val fragment: PlaceDetailsCompactFragment) : (zzow) -> Unit {

    /**
     * requireView throws when the fragment has no view, so this must only run while the view
     * exists.
     */
    override fun invoke(placeImage: zzow) {
        // Ensure modification to views happen on the UI thread.
        fragment.requireView().post {
            PlaceDetailsCompactFragment.zzj(
                fragment,
                placeImage
            )
        }
    }

}
