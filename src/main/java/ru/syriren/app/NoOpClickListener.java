package ru.syriren.app;

import android.preference.Preference;

final class NoOpClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    NoOpClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.showVersionLog(activity);
        // Returning true marks the preference click as handled here.
        return true;
    }

}
