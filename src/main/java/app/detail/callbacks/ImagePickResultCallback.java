/*
 * Receives a picked image Uri and, unless it is null, hands it to the activity.
 */
package app.detail.callbacks;

import androidx.activity.result.ActivityResultCallback;

import com.calsatec.onewallet.AppApplication;
import com.calsatec.onewallet.ui.detail.DetailActivity;

public final class ImagePickResultCallback implements ActivityResultCallback {

    public final DetailActivity activity;

    public ImagePickResultCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        android.net.Uri uri = (android.net.Uri) o;
        if (uri != null) {
            AppApplication.INSTANCE.resetIgnoreFlagAfterDelay();
            // A slot of -1 means no image slot is waiting, so the image is decoded as a barcode.
            // For example, slot 2 sends the Uri to startImageCrop for slot 2.
            if (activity.pendingImageSlot == -1) {
                activity.decodeBarcodeFromUri(uri);
            } else {
                activity.startImageCrop(
                        uri, activity.pendingImageSlot);
            }
        }
    }
}
