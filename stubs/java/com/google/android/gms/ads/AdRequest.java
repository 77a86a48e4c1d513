// Stand-in for Google Mobile Ads, which no registry here serves: ads are not rebuilt, so a request
// carries nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static final class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
