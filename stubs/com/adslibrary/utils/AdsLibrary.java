// Stand-in for the ad library's ad screen (stubs/, see README): it shows nothing.
package com.adslibrary.utils;

import android.content.Context;

public class AdsLibrary {
    public static void startADs(Context context) {
    }
}
