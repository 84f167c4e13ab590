// Stand-in for the com.facebook.ads SDK, which no registry serves: an interstitial that never
// loads; a listener that is set hears onError at each load until destroy(), and show() does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ads in this build"));
        }
    }

    public void show() {
    }
}
