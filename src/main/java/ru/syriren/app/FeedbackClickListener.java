package ru.syriren.app;

import android.preference.Preference;

final class FeedbackClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    FeedbackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.showLicenses(activity);
        // Returning true marks the preference click as handled here.
        return true;
    }

}
