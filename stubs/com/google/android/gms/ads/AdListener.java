// Stand-in for the Google Mobile Ads class of this name: no ad server is reachable here, so no ad
// ever loads or closes and this listener is never called by the stand-in.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
