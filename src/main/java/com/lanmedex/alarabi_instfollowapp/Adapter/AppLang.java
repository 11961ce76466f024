/*
 * Switches the app's display language by building a Locale from the given code, applying it to the
 * context's resource configuration and relaunching MainActivity so its screens load strings in
 * that language. The code is also stored in the session, so getLang returns the last language set.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.lanmedex.alarabi_instfollowapp.Activity.MainActivity;
import com.lanmedex.alarabi_instfollowapp.Adapter.Cookies.SessionManagement;

import java.util.Locale;

public class AppLang {

    static Locale Language;

    public static void setLang(Context context, String Lang, SessionManagement sessionManagement) {
        Language = new Locale(Lang);
        Resources res = context.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        Configuration configuration = res.getConfiguration();

        configuration.locale = Language;
        res.updateConfiguration(configuration, displayMetrics);
        Intent in = new Intent(context, MainActivity.class);
        // This flag is needed because the context passed in may not be an Activity, and Android
        // requires a new task when an activity is started from a non-activity context.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);

        sessionManagement.setResLang(Lang);
    }

    public static String getLang(SessionManagement sessionManagement) {
        return sessionManagement.getResLang();
    }
}
