/*
 * Wraps the private FollowApp preferences file, which stores a GUID and the chosen interface
 * language under fixed keys.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.Cookies;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class SessionManagement {

    static final String PREF_NAME = "FollowApp";
    static final String KEY_GUID = "GUID";
    static final String KEY_LANG = "ResLang";

    SharedPreferences pref;

    public SessionManagement(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getGUID() {
        return pref.getString(KEY_GUID, "");
    }

    public String getResLang() {
        // Until a value is saved, this returns the device default's language code, read on each
        // call. A phone set to en therefore reads en until setResLang stores another code.
        return pref.getString(KEY_LANG, Locale.getDefault().getLanguage());
    }

    public void setResLang(String lang) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // getResLang right after returns the new code.
        pref.edit().putString(KEY_LANG, lang).apply();
    }
}
