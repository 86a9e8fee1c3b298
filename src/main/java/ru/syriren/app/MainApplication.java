/*
 * Sets each screen's locale from the stored language preference and keeps one analytics tracker
 * per TrackerType for the whole process. applyLanguage is static and changes only the given
 * activity's resources, so it must run before that screen builds its texts to affect them.
 * getTracker creates a tracker on the first request for a type and returns that same instance on
 * every later call. The trackingEnabled flag is public and static, so every caller reads and
 * writes one shared value.
 */
package ru.syriren.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Locale;

/**
 * The application: holds the analytics trackers and applies the stored language to each screen.
 */
public final class MainApplication extends Application {

    /**
     * Screens and actions are reported to the trackers only while this is set. The trackers send
     * nothing anywhere; they keep what they are sent.
     */
    public static boolean trackingEnabled = true;

    /**
     * Written only inside getTracker, under its lock, so there is never more than one tracker per
     * type.
     */
    private final EnumMap<TrackerType, Tracker> trackers = new EnumMap<TrackerType, Tracker>(TrackerType.class);

    /**
     * Applies the stored language to the screen's resources. Each screen calls it first in
     * onCreate, so its texts come in that language; "default" keeps the system's language.
     */
    public static void applyLanguage(Activity activity) {
        String language = AppPreferences.getCurrentLanguage(activity);
        Resources resources = activity.getResources();
        // The current configuration is copied, so every other setting, such as orientation or font
        // scale, is kept and only the locale changes.
        Configuration config = new Configuration(resources.getConfiguration());
        // The stored value is compared with the string resource for the default choice. A match
        // takes the system's locale; anything else becomes a language tag, so "en" gives new
        // Locale("en").
        config.locale = language.equals(activity.getString(R.string.languageDefaultValue))
                ? Resources.getSystem().getConfiguration().locale : new Locale(language);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * One tracker per type, made on first use.
     */
    public synchronized Tracker getTracker(TrackerType type) {
        // The method is synchronized, so two threads asking for the same type at once can't both
        // see null and create two trackers.
        Tracker tracker = trackers.get(type);
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(type, tracker);
        }
        return tracker;
    }
}
