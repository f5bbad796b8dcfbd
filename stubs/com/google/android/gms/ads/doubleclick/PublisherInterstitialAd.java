// Stand-in for the Google Mobile Ads interstitial: no ad server is reachable here, so no ad ever
// loads, isLoaded() answers false, show() shows nothing and the listener is never called.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here; the library answers true once loaded.
        return false;
    }

    public void show() {
    }
}
