/*
 * Reports whether the device has an active, connected network. With no active network,
 * getActiveNetworkInfo returns null and the answer is false.
 */
package com.Obtenor.Washington.whatsup.dpstatus.constatnt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
