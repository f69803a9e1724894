// Stand-in for the ML Kit document scanner (play-services-mlkit-document-scanner: not served, and the scanner is a Play services camera UI):
// the scanner screen. A run hands the scanned page in with setNextPageImage(uri) before the scan
// starts; the screen then finishes at once with RESULT_OK and that page, or with RESULT_CANCELED
// when none was handed in (as when the user backs out).
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

public class DocumentScannerActivity extends Activity {
    private static Uri nextPageImage;

    /** Test hook: the image the next scan returns as its one page (null: the next scan is cancelled). */
    public static synchronized void setNextPageImage(Uri imageUri) {
        nextPageImage = imageUri;
    }

    private static synchronized Uri takeNextPageImage() {
        Uri imageUri = nextPageImage;
        nextPageImage = null;
        return imageUri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri imageUri = takeNextPageImage();
        if (imageUri == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, GmsDocumentScanningResult.toResultIntent(new ArrayList<>(Collections.singletonList(imageUri))));
        }
        finish();
    }
}
