/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves. It holds
 * only what this app calls; no request ever leaves the device and no ad loads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
