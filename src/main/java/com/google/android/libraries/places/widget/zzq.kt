package com.google.android.libraries.places.widget

import android.graphics.Bitmap
import android.widget.ImageView
import com.google.android.libraries.places.internal.zzot
import com.google.android.libraries.places.internal.zzow
import com.google.android.libraries.places.internal.zzpb

/** Loads the place image and shows it in the fragment's image view. */
internal suspend fun zzq(fragment: PlaceDetailsCompactFragment, placeImage: zzow) {
    // Fails like an unset lateinit property when the fragment has no view model yet.
    val viewModel: zzpb = PlaceDetailsCompactFragment.zzf(fragment)
        ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
    // placeImage must be a zzot; any other zzow throws ClassCastException here.
    val placeImageResult: Bitmap? =
        viewModel.zzd()?.let { it.zze().zza((placeImage as zzot).zza()) }
    // The bitmap stays null when the view model has nothing to load it from.
    val image: ImageView = PlaceDetailsCompactFragment.zzg(fragment)
        ?: throw UninitializedPropertyAccessException("lateinit property image has not been initialized")
    // A null bitmap clears whatever the view showed before.
    image.setImageBitmap(placeImageResult)
}
