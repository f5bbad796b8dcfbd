// Stand-in for the Google Mobile Ads class of this name: an ad request that carries nothing, since
// no ad server is reachable here.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {

        /**
         * Ignores the id here; the library records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
