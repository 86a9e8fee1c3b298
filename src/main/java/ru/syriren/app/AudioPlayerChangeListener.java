/*
 * Turns a change of the audio player preference into a new summary on activity.audioPlayerPref and
 * tells the preference framework whether to keep the value.
 */
package ru.syriren.app;

import android.preference.Preference;

/**
 * Listener that is running each time audio player preference is changed
 */
final class AudioPlayerChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsActivity activity;

    AudioPlayerChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Stays false for any AudioPlayerType without a case below, and a false return makes the
        // framework reject the new value.
        boolean preferenceChanged = false;
        final AudioPlayerType audioPlayerType = AudioPlayerType.fromString(newValue.toString());
        // Example: a value parsed as EXTERNAL shows the audioPlayerExternal string and returns
        // true.
        switch (audioPlayerType) {
            case INTERNAL:
                preferenceChanged = true;
                activity.audioPlayerPref.setSummary(activity.getString(R.string.audioPlayerInternal));
                break;
            case EXTERNAL:
                preferenceChanged = true;
                activity.audioPlayerPref.setSummary(activity.getString(R.string.audioPlayerExternal));
                break;
        }
        return preferenceChanged;
    }
}
