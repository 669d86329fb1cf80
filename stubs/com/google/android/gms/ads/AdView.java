// Stand-in for the ad service's banner view (stubs/, see README): no ad is fetched; a load reports
// onAdLoaded a little later on the main thread and the view shows a plain "Ad" bar.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** A destroyed view reports no load that is still pending. */
    public void destroy() {
        adListener = null;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setText("Ad");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        }, 100);
    }
}
