package ru.syriren.app;

import android.preference.Preference;

/**
 * Reset settings listener
 */
final class SettingsResetClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    SettingsResetClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Resets settings
     *
     * @param preference preference
     * @return click processed
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true marks the click as handled, so no default preference behaviour follows
        // the reset.
        SettingsActivity.confirmSearchHistoryClear(activity);
        return true;
    }
}
