/*
 * Handles a click on a settings entry by asking SettingsActivity to open this app's page by its
 * package name. It returns true to mark the click as handled.
 */
package ru.syriren.app;

import android.preference.Preference;

final class RateAppClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    RateAppClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.openAppPage(activity, activity.getPackageName());
        return true;
    }

}
