package ru.syriren.app;

import android.preference.Preference;

/**
 * Listener that runs the settings actions on click
 */
final class SettingsActionClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    SettingsActionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Performs main actions
     *
     * @param preference preference
     * @return click processed
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The activity does the work. Returning true tells the preference framework that the click
        // was consumed.
        SettingsActivity.confirmAudioDirectoryClear(activity);
        return true;
    }
}
