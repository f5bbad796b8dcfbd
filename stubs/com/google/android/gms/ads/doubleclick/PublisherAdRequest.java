// Stand-in for the Google Mobile Ads class of this name: an ad request that only keeps its test
// device ids, since no ad server is reachable here.
package com.google.android.gms.ads.doubleclick;

import java.util.ArrayList;
import java.util.List;

public class PublisherAdRequest {

    private final List<String> testDevices;

    private PublisherAdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(new ArrayList<String>(testDevices));
        }
    }
}
