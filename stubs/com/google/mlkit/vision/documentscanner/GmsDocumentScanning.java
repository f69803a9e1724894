// Stand-in for the ML Kit document scanner (play-services-mlkit-document-scanner: not served, and the scanner is a Play services camera UI):
// the client.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScanning {
    private GmsDocumentScanning() {
    }

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner();
    }
}
