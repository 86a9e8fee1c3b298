/*
 * Handles a change of the theme preference on the settings screen: the new value is parsed into a
 * ThemeType, the matching summary string is shown on activity.themePref, an analytics event is
 * sent when MainApplication.trackingEnabled is set, and SettingsReloader reloads the activity. All
 * nine handled themes follow these same steps and differ only in the summary and analytics action
 * string resources. The boolean result serves both as the reload flag and as the accept or reject
 * answer to the preference framework.
 */
package ru.syriren.app;

import android.preference.Preference;

import com.google.android.gms.analytics.HitBuilders;

import ru.syriren.app.ui.dialog.SettingsReloader;

/**
 * Listener that is running each time theme changed in settings activity
 */
final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {

    /**
     * Settings screen that owns themePref and supplies the strings, the application used for the
     * tracker, and the argument passed to SettingsReloader.
     */
    final SettingsActivity activity;

    ThemeChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by the preference framework before the new theme value is stored, so the summary, the
     * analytics event and the reload all run inside this call, ahead of the value being persisted.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Any theme type without a case below leaves this false, so the value is rejected and
        // nothing reloads.
        boolean settingsReloadRequired = false;
        // The mapping from the stored string to a theme lives in ThemeType.fromString; this
        // listener only switches on its result.
        final ThemeType themeType = ThemeType.fromString(newValue.toString());
        switch (themeType) {
            // Example trace: a value parsed as GREEN sets the flag, shows the themeGreen string as
            // summary, sends analytics_action_THEME_GREEN if tracking is on, then reaches the
            // reload after the switch and returns true.
            case GREEN:
                settingsReloadRequired = true;
                activity.themePref.setSummary(activity.getString(R.string.themeGreen));
                // Analytics is gated on a static flag in MainApplication, so with tracking off the
                // theme still changes and reloads; only the event is skipped.
                if (MainApplication.trackingEnabled) {
                    // Analytics
                    ((MainApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER)
                            .send(
                                    new HitBuilders.EventBuilder()
                                            .setCategory(activity.getString(R.string.analytics_category_THEME_CHANGE))
                                            .setAction(activity.getString(R.string.analytics_action_THEME_GREEN))
                                            .build()
                            );
                }
                // Each case ends with break; without it the next case would overwrite the summary
                // with the following theme's string and send a second event.
                break;
            case PURPLE:
                settingsReloadRequired = true;
                activity.themePref.setSummary(activity.getString(R.string.themePurple));
                // The tracker is fetched by casting getApplication() to MainApplication, so this
                // cast fails if the activity runs under any other application class.
                if (MainApplication.trackingEnabled) {
                    // Analytics
                    ((MainApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER)
                            .send(
                                    new HitBuilders.EventBuilder()
                                            .setCategory(activity.getString(R.string.analytics_category_THEME_CHANGE))
                                            .setAction(activity.getString(R.string.analytics_action_THEME_PURPLE))
                                            .build()
                            );
                }
                break;
            // Every theme sends the analytics_category_THEME_CHANGE category; only the action
            // resource tells the events apart, for example BLUE pairs it with
            // analytics_action_THEME_BLUE.
            case BLUE:
                settingsReloadRequired = true;
                activity.themePref.setSummary(activity.getString(R.string.themeBlue));
                if (MainApplication.trackingEnabled) {
                    // Analytics
                    ((MainApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER)
                            .send(
                                    new HitBuilders.EventBuilder()
                                            .setCategory(activity.getString(R.string.analytics_category_THEME_CHANGE))
                                            .setAction(activity.getString(R.string.analytics_action_THEME_BLUE))
                                            .build()
                            );
                }
                break;
            case ORANGE:
                settingsReloadRequired = true;
                activity.themePref.setSummary(activity.getString(R.string.themeOrange));
                if (MainApplication.trackingEnabled) {
                    // Analytics
                    ((MainApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER)
                            .send(
                                    new HitBuilders.EventBuilder()
                                            .setCategory(activity.getString(R.string.analytics_category_THEME_CHANGE))
                                            .setAction(activity.getString(R.string.analytics_action_THEME_ORANGE))
                                            .build()
                            );
                }
                break;
            case BLACK:
                settingsReloadRequired = true;
                activity.themePref.setSummary(activity.getString(R.string.themeBlack));
                if (MainApplication.trackingEnabled) {
                    // Analytics
                    ((MainApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER)
                            .send(
                                    new HitBuilders.EventBuilder()
                                            .setCategory(activity.getString(R.string.analytics_category_THEME_CHANGE))
                                            .setAction(activity.getString(R.string.analytics_action_THEME_BLACK))
                                            .build()
                            );
                }
                break;
            case TEAL:
                settingsReloadRequired = true;
                activity.themePref.setSummary(activity.getString(R.string.themeTeal));
                if (MainApplication.trackingEnabled) {
                    // Analytics
                    ((MainApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER)
                            .send(
                                    new HitBuilders.EventBuilder()
                                            .setCategory(activity.getString(R.string.analytics_category_THEME_CHANGE))
                                            .setAction(activity.getString(R.string.analytics_action_THEME_TEAL))
                                            .build()
                            );
                }
                break;
            case INDIGO:
                settingsReloadRequired = true;
                activity.themePref.setSummary(activity.getString(R.string.themeIndigo));
                if (MainApplication.trackingEnabled) {
                    // Analytics
                    ((MainApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER)
                            .send(
                                    new HitBuilders.EventBuilder()
                                            .setCategory(activity.getString(R.string.analytics_category_THEME_CHANGE))
                                            .setAction(activity.getString(R.string.analytics_action_THEME_INDIGO))
                                            .build()
                            );
                }
                break;
            case PINK:
                settingsReloadRequired = true;
                activity.themePref.setSummary(activity.getString(R.string.themePink));
                if (MainApplication.trackingEnabled) {
                    // Analytics
                    ((MainApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER)
                            .send(
                                    new HitBuilders.EventBuilder()
                                            .setCategory(activity.getString(R.string.analytics_category_THEME_CHANGE))
                                            .setAction(activity.getString(R.string.analytics_action_THEME_PINK))
                                            .build()
                            );
                }
                break;
            // CUSTOM is handled like the fixed colors here: the summary and event are set and the
            // screen reloads, and nothing in this listener reads any custom color values.
            case CUSTOM:
                settingsReloadRequired = true;
                activity.themePref.setSummary(activity.getString(R.string.themeCustom));
                if (MainApplication.trackingEnabled) {
                    // Analytics
                    ((MainApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER)
                            .send(
                                    new HitBuilders.EventBuilder()
                                            .setCategory(activity.getString(R.string.analytics_category_THEME_CHANGE))
                                            .setAction(activity.getString(R.string.analytics_action_THEME_CUSTOM))
                                            .build()
                            );
                }
                break;

        }
        // The reload is requested only after the summary has been set and the event sent, so both
        // happen before SettingsReloader is asked to reload.
        if (settingsReloadRequired) {
            new SettingsReloader(activity).reload();
        }
        // Because the same flag is returned, a handled theme is both reloaded and accepted for
        // storage, never just one of the two.
        return settingsReloadRequired;
    }
}
