package ru.syriren.app;

import android.preference.Preference;

final class NoOpClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    NoOpClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Consumes the click with no action. The activity field is never read.
        return true;
    }

}
