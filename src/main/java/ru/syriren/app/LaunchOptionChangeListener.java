/*
 * Maps a changed launch option value to a LaunchOption and shows the matching summary string on
 * activity.launchOptionPref, accepting the value only when one of the five cases matches.
 */
package ru.syriren.app;

import android.preference.Preference;

/**
 * Listener that is running each time launch option preference is changed
 */
final class LaunchOptionChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsActivity activity;

    LaunchOptionChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Left false for any LaunchOption without a case, which makes the framework discard the
        // new value; each listed case sets it to true before updating the summary.
        boolean preferenceChanged = false;
        final LaunchOption launchOption = LaunchOption.fromString(newValue.toString());
        // Example: a value parsed as SHOW_MY_VIDEOS sets the launchOptionShowMyVideos summary and
        // returns true; the break after each case stops later cases from overwriting that summary.
        switch (launchOption) {
            case EMPTY:
                preferenceChanged = true;
                activity.launchOptionPref.setSummary(activity.getString(R.string.launchOptionEmpty));
                break;
            case SHOW_MY_AUDIOS:
                preferenceChanged = true;
                activity.launchOptionPref.setSummary(activity.getString(R.string.launchOptionShowMyAudios));
                break;
            case SHOW_DOWNLOADED_AUDIOS:
                preferenceChanged = true;
                activity.launchOptionPref.setSummary(activity.getString(R.string.launchOptionShowDownloadedAudios));
                break;
            case SHOW_MY_VIDEOS:
                preferenceChanged = true;
                activity.launchOptionPref.setSummary(activity.getString(R.string.launchOptionShowMyVideos));
                break;
            case SHOW_DOWNLOADED_VIDEOS:
                preferenceChanged = true;
                activity.launchOptionPref.setSummary(activity.getString(R.string.launchOptionShowDownloadedVideos));
                break;

        }
        return preferenceChanged;
    }
}
