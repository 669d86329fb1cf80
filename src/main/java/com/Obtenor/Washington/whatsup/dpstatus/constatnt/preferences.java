/*
 * Keeps all values in one private preferences file. Reads are synchronous; writes use apply, which
 * saves in the background and reports no failure.
 */
package com.Obtenor.Washington.whatsup.dpstatus.constatnt;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values: offline copies of the web services' answers, and the rating choice.
 */
public class preferences {

    private static final String PREFS_NAME = "dpstatus";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getAllData(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static void setAllData(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * Stores the rating choice as a boolean under the given key, in the same file as the cached
     * answers.
     */
    public static void saveRate(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
