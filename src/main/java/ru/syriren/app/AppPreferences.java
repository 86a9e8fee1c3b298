/*
 * Reads and writes app settings through static calls on the default SharedPreferences of the given
 * Context, so no state is held in the class and every call needs a live Context. Each setting sits
 * under a fixed string key, except the version counter, whose key comes from the app_version
 * string resource. Getters return a built-in default when a key is absent. Enum-like settings are
 * kept as decimal strings that ThemeType, LaunchOption and AudioPlayerType turn back into
 * constants, falling back to their first constant on bad input. Every writer calls commit, so the
 * value is written to disk before the method returns.
 */
package ru.syriren.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * Настройки приложения.
 */
public final class AppPreferences {

    private static final String TAG = AppPreferences.class.getName();

    /**
     * Both paths are computed once, at class load, from the external storage root. They serve as
     * the defaults for the directory getters below.
     */
    public static final String MUSIC_DIRECTORY = Environment.getExternalStorageDirectory().toString() + "/Music";
    public static final String VIDEO_DIRECTORY = Environment.getExternalStorageDirectory().toString() + "/Video";

    /**
     * Returns 1 until incrementAppVersion has stored a value under the resource-named key.
     */
    public static int getAppVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.app_version), 1);
    }

    public static void setAudioDirectory(String audioDirectory, Context context) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString("audioDirectory", audioDirectory);
        prefs.commit();
    }

    public static void setKeyInstalled(boolean keyInstalled, Context context) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean("keyInstalled", keyInstalled);
        prefs.commit();
    }

    /**
     * Reads the stored counter, defaulting to 1, and writes it back one higher. The first call
     * therefore stores 2, and getAppVersion then returns 2.
     */
    public static void incrementAppVersion(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String appVersion = context.getString(R.string.app_version);
        int currentVersion = prefs.getInt(appVersion, 1);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(appVersion, ++currentVersion);
        editor.commit();
    }

    public static void setAudioPlayerRepeat(boolean audioPlayerRepeat, Context context) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean("audioPlayerRepeat", audioPlayerRepeat);
        prefs.commit();
    }

    public static String getCurrentLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("currentLanguage", context.getString(R.string.languageDefaultValue));
    }

    public static void setAudioPlayerShuffle(boolean audioPlayerShuffle, Context context) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean("audioPlayerShuffle", audioPlayerShuffle);
        prefs.commit();
    }

    /**
     * The default "0" is CUSTOM's value. A stored "3" parses to TEAL, while text that is
     * unparsable or out of range also yields CUSTOM.
     */
    public static ThemeType getCurrentTheme(Context context) {
        return ThemeType.fromString(
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("currentTheme", "" + ThemeType.CUSTOM.getValue())
        );
    }

    /**
     * With nothing stored, the default string "0" maps to EMPTY.
     */
    public static LaunchOption getCurrentLaunchOption(Context context) {
        return LaunchOption.fromString(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("currentLaunchOption", "" + LaunchOption.EMPTY.getValue()));
    }

    public static boolean isKeyInstalled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("keyInstalled", false);
    }

    public static String getAudioDirectory(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("audioDirectory", MUSIC_DIRECTORY);
    }

    public static String getVideoDirectory(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("videoDirectory", VIDEO_DIRECTORY);
    }

    public static boolean isAudioDownloadByWifi(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("audioDownloadByWifi", false);
    }

    /**
     * Stays true until disableRateAppDialog writes false; nothing in this class sets it back to
     * true.
     */
    public static boolean shouldShowRateAppDialog(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("showRateAppDialog", true);
    }

    public static void disableRateAppDialog(Context context) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean("showRateAppDialog", false);
        prefs.commit();
    }

    public static boolean shouldShowVkGroupDialog(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("showVkGroupDialog", true);
    }

    public static void disableVkGroupDialog(Context context) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean("showVkGroupDialog", false);
        prefs.commit();
    }

    /**
     * The setting is stored as "0" or "1". Any other string falls back to INTERNAL, which is also
     * the default.
     */
    public static AudioPlayerType getCurrentAudioPlayer(Context context) {
        return AudioPlayerType.fromString(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("currentAudioPlayer", "" + AudioPlayerType.INTERNAL.getValue()));
    }

    /**
     * Repeat and shuffle default to false. They are written by setAudioPlayerRepeat and
     * setAudioPlayerShuffle under the same keys.
     */
    public static boolean isAudioPlayerRepeat(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("audioPlayerRepeat", false);
    }

    public static boolean isAudioPlayerShuffle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("audioPlayerShuffle", false);
    }

}
