/*
 * Updates the language preference summary from the chosen language code, then reloads the settings
 * screen through SettingsReloader.
 */
package ru.syriren.app;

import android.preference.Preference;

import ru.syriren.app.ui.dialog.SettingsReloader;

/**
 * Language preference change listener
 */
final class LanguageChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsActivity activity;

    LanguageChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Always returns true, so every value is accepted; codes other than en, ru and uk, for example
     * de, fall to the languageDefault summary.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String language = newValue.toString();
        if (language.equals("en")) {
            activity.languagePref.setSummary(activity.getString(R.string.languageEn));
        } else if (language.equals("ru")) {
            activity.languagePref.setSummary(activity.getString(R.string.languageRu));
        } else if (language.equals("uk")) {
            activity.languagePref.setSummary(activity.getString(R.string.languageUk));
        } else {
            activity.languagePref.setSummary(activity.getString(R.string.languageDefault));
        }
        // Runs for every value, unmatched ones included, and only after the summary has been set.
        new SettingsReloader(activity).reload();
        return true;
    }
}
