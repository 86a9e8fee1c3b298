/*
 * A preference click handler that opens the settings activity's directory chooser at the audio
 * directory stored in the preferences, so the user picks a new download location starting from the
 * current one.
 */
package ru.syriren.app;

import android.preference.Preference;

import java.io.File;

/**
 * Is activated each time when changing default directory is clicked
 */
final class AudioDirectoryClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    AudioDirectoryClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the directory picker starting at the current audio directory
     *
     * @param p preference
     * @return click processed
     */
    @Override
    public boolean onPreferenceClick(Preference p) {
        // The picker opens at the stored audio directory. The stored path is wrapped as a File
        // without checking here that it exists.
        File defaultDirPath = new File(AppPreferences.getAudioDirectory(activity.getApplicationContext()));
        // The chooser is a static method on the activity and gets this activity passed in; the
        // listener itself keeps no other state.
        SettingsActivity.showDirectoryChooser(activity, defaultDirPath);
        return true;
    }
}
