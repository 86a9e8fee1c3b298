/*
 * Robolectric tests for SettingsActivity. Preferences are put straight into the default shared
 * preferences, then the activity is built and driven through the helpers click, choose and press,
 * each of which idles the main looper afterwards. The tests then check what AppPreferences reads
 * back, the preference summaries, the started intents and the activity's result. choose and press
 * act on the most recently shown dialog, so each one must follow the click that opened that
 * dialog.
 */
package ru.syriren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * All preferences here live in this application's default shared preferences, which the
     * activity reads on creation.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void store(String key, String value) {
        // commit is synchronous, so the value is in place before the next activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    private static CharSequence summary(SettingsActivity activity, String key) {
        // findPreference returns null for an unknown key, which turns into a NullPointerException
        // here.
        return activity.findPreference(key).getSummary();
    }

    /** Taps the preference's row in the settings list. */
    private static void click(SettingsActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        ListView list = activity.getListView();
        // Finds the row by identity with the Preference object, not by key order. If no row
        // matches, nothing is clicked, and the failure shows up only in the caller's later
        // asserts.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                // No row view is passed; the position is used both as the row position and as its
                // id.
                list.performItemClick(null, i, i);
            }
        }
        // Runs whatever the click posted to the main looper, such as showing a dialog or
        // recreating the screen, before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // getLatestDialog returns the most recently shown dialog. The cast fails if that dialog is
        // not an AlertDialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Taps the row of the shown dialog's list (a list preference's choice). */
    private static void choose(int position) {
        // The position is the index of the choice in the list preference's dialog.
        dialog().getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void summariesShowStoredValues() {
        // Stored values are entry values, and the summaries must show their labels: for example,
        // theme "5" shows "Orange" and launch option "3" shows "My videos".
        store("currentLanguage", "en");
        store("currentTheme", "5");
        store("currentLaunchOption", "3");
        store("currentAudioPlayer", "1");
        store("audioDirectory", "/sdcard/Songs");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("English", summary(activity, "currentLanguage"));
        assertEquals("Orange", summary(activity, "currentTheme"));
        assertEquals("My videos", summary(activity, "currentLaunchOption"));
        assertEquals("Other app", summary(activity, "currentAudioPlayer"));
        assertEquals("/sdcard/Songs", summary(activity, "audioDirectory"));
    }

    @Test
    public void languageAndThemeAreStoredAndTheScreenRestartsInThem() {
        // The controller is kept because recreating the screen swaps the instance inside it, and
        // controller.get() then returns the new activity.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity first = controller.get();
        click(first, "currentLanguage");
        // Choice 2 stores "ru", as the next assert checks.
        choose(2);
        assertEquals("ru", AppPreferences.getCurrentLanguage(app));
        SettingsActivity restarted = controller.get();
        // Choosing a language recreates the screen, so the controller now holds a different
        // instance with a translated title and summary.
        assertTrue(restarted != first);
        assertEquals("Настройки", restarted.getActionBar().getTitle());
        assertEquals("Русский", summary(restarted, "currentLanguage"));

        click(restarted, "currentTheme");
        choose(5);
        assertEquals(ThemeType.ORANGE, AppPreferences.getCurrentTheme(app));
        TypedValue color = new TypedValue();
        // Resolves colorPrimary from the current instance's theme, which checks that the chosen
        // theme was applied after the recreate, not just stored.
        controller.get().getTheme().resolveAttribute(android.R.attr.colorPrimary, color, true);
        assertEquals(0xFFEF6C00, color.data);
        assertEquals("Оранжевая", summary(controller.get(), "currentTheme"));

        // every screen comes up in the stored language
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class).setup().get();
        assertEquals("Друзья", users.getActionBar().getTitle());
    }

    @Test
    public void launchOptionAndPlayerTypeAreStored() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, "currentLaunchOption");
        // Choice 4 maps to SHOW_DOWNLOADED_VIDEOS, and the summary updates on the same instance
        // without a restart.
        choose(4);
        assertEquals(LaunchOption.SHOW_DOWNLOADED_VIDEOS, AppPreferences.getCurrentLaunchOption(app));
        assertEquals("Downloaded videos", summary(activity, "currentLaunchOption"));
        click(activity, "currentAudioPlayer");
        choose(1);
        assertEquals(AudioPlayerType.EXTERNAL, AppPreferences.getCurrentAudioPlayer(app));
        assertEquals("Other app", summary(activity, "currentAudioPlayer"));
    }

    @Test
    public void clearingAsksThenFinishesWithItsFlag() {
        // A fresh activity for each key, because a confirmed clear finishes the activity.
        for (String key : new String[] {"searchHistoryClear", "audioDirectoryClear"}) {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            click(activity, key);
            // The click only shows a confirmation dialog; the activity finishes only after the
            // positive button is pressed.
            assertTrue(!activity.isFinishing());
            press(AlertDialog.BUTTON_POSITIVE);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The result intent carries a true boolean extra named after the key that was cleared.
            assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(key, false));
        }
    }

    @Test
    public void audioDirectoryChooserListsFoldersAndStoresTheChoice() throws Exception {
        // The fixture is a folder with two subfolders and one file, inside the app's files
        // directory.
        File music = new File(app.getFilesDir(), "music");
        new File(music, "rock").mkdirs();
        new File(music, "jazz").mkdirs();
        new File(music, "song.mp3").createNewFile();
        store("audioDirectory", music.toString());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, "audioDirectory");
        ListView folders = (ListView) shadowOf(dialog()).getView();
        // Three rows: ".." followed by the two folders in name order. The file is not listed.
        assertEquals(3, folders.getAdapter().getCount());
        assertEquals("..", folders.getAdapter().getItem(0));
        assertEquals("jazz", folders.getAdapter().getItem(1));
        // Position 2 is "rock", after ".." at 0 and "jazz" at 1.
        folders.performItemClick(null, 2, 2);
        press(AlertDialog.BUTTON_POSITIVE);
        String rock = new File(music, "rock").toString();
        assertEquals(rock, AppPreferences.getAudioDirectory(app));
        assertEquals(rock, summary(activity, "audioDirectory"));
        // A changed audio directory also sets a result flag named after its key.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("audioDirectory", false));

        // a folder that can't be listed: asked whether to use it anyway
        String missing = new File(music, "missing").toString();
        // Stored while the activity is still open. The next click reads the stored path afresh and
        // finds it cannot be listed.
        store("audioDirectory", missing);
        click(activity, "audioDirectory");
        assertEquals(app.getString(R.string.directory_open_enter_answer),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(missing, summary(activity, "audioDirectory"));
        assertEquals(missing, AppPreferences.getAudioDirectory(app));
    }

    private Uri opened() {
        // getNextStartedActivity takes the intent off the queue, so each call returns the intent
        // of the latest click. It returns null if nothing was started, which fails at getAction.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    @Test
    public void groupWebsiteAndRateOpenTheirAddresses() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, "visitVkGroup");
        assertEquals(app.getString(R.string.app_vk_group), opened().toString());
        click(activity, "visitWebsite");
        assertEquals(app.getString(R.string.app_website), opened().toString());
        click(activity, "rateApp");
        assertEquals("market://details?id=ru.syriren.app", opened().toString());

        // with no app for the first address, the web address is opened
        shadowOf(app).checkActivities(true);
        for (String web : new String[] {app.getString(R.string.app_vk_group_url),
                "http://play.google.com/store/apps/details?id=ru.syriren.app"}) {
            // An empty ResolveInfo with an ActivityInfo is enough for the package manager to treat
            // the web intent as resolvable.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        }
        click(activity, "visitVkGroup");
        assertEquals(app.getString(R.string.app_vk_group_url), opened().toString());
        click(activity, "rateApp");
        assertEquals("http://play.google.com/store/apps/details?id=ru.syriren.app", opened().toString());
    }

    @Test
    public void contactVersionLogAndLicencesShowTheirDialogs() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, "versionLog");
        assertEquals(app.getString(R.string.versionLog), shadowOf(dialog()).getTitle());
        assertEquals(app.getString(R.string.version_log_text), shadowOf(dialog()).getMessage());
        click(activity, "openSourceLicenses");
        assertEquals(app.getString(R.string.licenses_text), shadowOf(dialog()).getMessage());

        click(activity, "contactDeveloper");
        ((EditText) shadowOf(dialog()).getView()).setText("Hello");
        press(AlertDialog.BUTTON_POSITIVE);
        // The started intent is a chooser-style wrapper, and the mail intent itself sits in its
        // EXTRA_INTENT extra.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.developer_email), mail.getDataString());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
