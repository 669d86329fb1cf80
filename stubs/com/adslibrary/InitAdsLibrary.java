// Stand-in for the ad library's start-up (stubs/, see README): it fetches no ad data.
package com.adslibrary;

import android.content.Context;

public class InitAdsLibrary {
    public InitAdsLibrary(Context context) {
    }

    public void getBannerData(String type) {
    }
}
