// Stand-in for the ML Kit document scanner (play-services-mlkit-document-scanner: not served, and the scanner is a Play services camera UI):
// the options are only held; DocumentScannerActivity hands back one page.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int SCANNER_MODE_FULL = 1;

    private GmsDocumentScannerOptions() {
    }

    public static class Builder {
        public Builder setGalleryImportAllowed(boolean allowed) {
            return this;
        }

        public Builder setPageLimit(int pageLimit) {
            return this;
        }

        public Builder setResultFormats(int format, int... moreFormats) {
            return this;
        }

        public Builder setScannerMode(int scannerMode) {
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions();
        }
    }
}
