// Stand-in for the Google Mobile Ads SDK. No ad service is reachable here, so a load never
// yields an ad: the listener hears onAdFailedToLoad and isLoaded() stays false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Fails at once within loadAd, unlike the real SDK's asynchronous load.
        if (listener != null) {
            // 2: the network error code.
            listener.onAdFailedToLoad(2);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
