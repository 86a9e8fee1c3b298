/*
 * Keeps the access token and user id in memory and copies them to and from the default
 * SharedPreferences under the keys accessToken and userId. The setters change memory only, so save
 * must follow to persist. load overwrites both fields, falling back to null and 0 when nothing is
 * stored.
 */
package ru.syriren.app.vk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SessionStore {

    private String accessToken = null;
    private long userId = 0;

    public void setAccessToken(String t) {
        this.accessToken = t;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long uid) {
        this.userId = uid;
    }

    public void load(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        this.accessToken = prefs.getString("accessToken", null);
        this.userId = prefs.getLong("userId", 0);
    }

    public void save(Context context) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(context).edit();

        editor.putString("accessToken", this.accessToken);
        editor.putLong("userId", this.userId);

        // commit writes synchronously on the calling thread, so the values are stored before save
        // returns.
        editor.commit();
    }
}
