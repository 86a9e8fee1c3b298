/*
 * A preference click handler that shows the contact-developer text from resources in the settings
 * activity's message dialog.
 */
package ru.syriren.app;

import android.preference.Preference;

final class ContactDeveloperClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    ContactDeveloperClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The text is read at click time from the activity's current resources.
        SettingsActivity.showMessageDialog(activity, activity.getString(R.string.contactDeveloper));
        // Returning true marks the preference click as handled here.
        return true;
    }

}
