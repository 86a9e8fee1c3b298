/*
 * Preference click handler that opens the VK group through SettingsActivity.openVkGroup for its
 * activity.
 */
package ru.syriren.app;

import android.preference.Preference;

final class VisitVkGroupClickListener implements Preference.OnPreferenceClickListener {

    /**
     * The settings screen that handles the opening.
     */
    final SettingsActivity activity;

    VisitVkGroupClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference p) {
        SettingsActivity.openVkGroup(activity);
        // Returning true marks the preference click as handled here.
        return true;
    }

}
