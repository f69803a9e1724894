// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served on Maven Central): ads never fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
