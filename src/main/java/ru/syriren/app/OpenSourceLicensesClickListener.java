/*
 * Opens the open-source licenses when that settings preference is tapped, leaving the showing to
 * SettingsActivity.showLicenses.
 */
package ru.syriren.app;

import android.preference.Preference;

final class OpenSourceLicensesClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    OpenSourceLicensesClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.showLicenses(activity);
        // Returning true marks the preference click as handled here.
        return true;
    }

}
