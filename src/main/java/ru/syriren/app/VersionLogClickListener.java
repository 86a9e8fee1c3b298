/*
 * Preference click handler that shows the version log through SettingsActivity.showVersionLog for
 * the activity it was built with.
 */
package ru.syriren.app;

import android.preference.Preference;

final class VersionLogClickListener implements Preference.OnPreferenceClickListener {

    /**
     * The settings screen the log is shown for.
     */
    final SettingsActivity activity;

    VersionLogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.showVersionLog(activity);
        // Returning true marks the preference click as handled here.
        return true;
    }

}
