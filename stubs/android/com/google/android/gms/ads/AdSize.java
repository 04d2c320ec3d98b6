/*
 * Stand-in for the Google Mobile Ads SDK (not served by the registry): a banner size in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner of the given width, its height about a sixth of it, between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores the context, unlike the SDK, which reads the device's current orientation from
        // it.
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }
}
