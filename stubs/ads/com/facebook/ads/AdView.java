// Stand-in for the com.facebook.ads SDK, which no registry serves: an empty banner, 50 dp high,
// whose ad never loads; a listener that is set hears onError at each load until destroy().
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener listener) {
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
}
