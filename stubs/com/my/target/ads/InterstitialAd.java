// A plain stand-in for the ad SDK's interstitial (an ad service is not rebuilt here), with only the members
// that MainActivity calls: load() hands the listener an ad at once, show() logs one line naming the slot.
package com.my.target.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    private final int slotId;
    private InterstitialAdListener listener;

    /**
     * The context is dropped in this stub, while the real SDK's interstitial uses it to load and
     * show the ad.
     */
    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onLoad(this);
        }
    }

    public void show() {
        Log.i("InterstitialAd", "interstitial shown for slot " + slotId);
    }
}
