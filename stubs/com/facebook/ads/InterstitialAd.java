// Stand-in for the Facebook Audience Network SDK. No ad service is reachable here, so a load
// never yields an ad: the listener hears onError and isAdLoaded() stays false.
package com.facebook.ads;

import android.content.Context;

/**
 * The constructor discards its context and placement ID, which the SDK uses to load.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
