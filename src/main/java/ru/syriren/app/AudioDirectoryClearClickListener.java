/*
 * A preference click handler that passes the clear-directory confirmation to the settings activity
 * it was built with, and reports every click as handled.
 */
package ru.syriren.app;

import android.preference.Preference;

/**
 * Listener that asks whether to clear the audio directory on click
 */
final class AudioDirectoryClearClickListener implements Preference.OnPreferenceClickListener {

    /**
     * This is the settings screen the confirmation is shown on, held for the listener's whole
     * lifetime.
     */
    final SettingsActivity activity;

    AudioDirectoryClearClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks whether to clear the audio directory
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
