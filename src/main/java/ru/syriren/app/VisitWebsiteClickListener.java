/*
 * Preference click handler that opens the website through SettingsActivity.openWebsite for its
 * activity.
 */
package ru.syriren.app;

import android.preference.Preference;

final class VisitWebsiteClickListener implements Preference.OnPreferenceClickListener {

    /**
     * The settings screen that handles the opening.
     */
    final SettingsActivity activity;

    VisitWebsiteClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.openWebsite(activity);
        // Returning true marks the preference click as handled here.
        return true;
    }

}
