// Stand-in for the ML Kit document scanner (play-services-mlkit-document-scanner: not served, and the scanner is a Play services camera UI):
// the scanned pages, carried in the scanner activity's result intent.
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class GmsDocumentScanningResult {
    private static final String EXTRA_PAGES = "com.google.mlkit.vision.documentscanner.pages";

    private final List<Page> pages;

    private GmsDocumentScanningResult(List<Page> pages) {
        this.pages = pages;
    }

    /** The result in the scanner's result intent, or null when there is none. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        ArrayList<Uri> uris = intent == null ? null : intent.getParcelableArrayListExtra(EXTRA_PAGES);
        if (uris == null) {
            return null;
        }
        List<Page> pages = new ArrayList<>();
        for (Uri uri : uris) {
            pages.add(new Page(uri));
        }
        return new GmsDocumentScanningResult(pages);
    }

    static Intent toResultIntent(ArrayList<Uri> pageImages) {
        return new Intent().putParcelableArrayListExtra(EXTRA_PAGES, pageImages);
    }

    public List<Page> getPages() {
        return pages;
    }

    public static class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }
}
