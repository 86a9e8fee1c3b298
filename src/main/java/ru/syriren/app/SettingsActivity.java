/*
 * Hosts the app's preferences screen. onCreate applies the saved language and theme, inserts a
 * toolbar above the preference list on API 14 and up, loads the preference tree from XML, and
 * binds each preference to a listener object that receives this activity. The summaries for
 * language, theme, launch option, audio player and audio directory are filled from the stored
 * values once, when the screen is created. The static helpers show the screen's dialogs and open
 * outside pages, each taking the activity as its first argument.
 */
package ru.syriren.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v7.app.AppCompatPreferenceActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.io.File;

import ru.syriren.app.exception.DirectoryAccessException;
import ru.syriren.app.ui.dialog.ConfirmationDialog;
import ru.syriren.app.ui.dialog.DirectoryChooserDialog;
import ru.syriren.app.ui.dialog.LicensesDialog;
import ru.syriren.app.ui.dialog.MessageDialog;
import ru.syriren.app.ui.dialog.VersionLogDialog;

public final class SettingsActivity extends AppCompatPreferenceActivity
{
    private static final String className = SettingsActivity.class.getName();

    // Opens the directory chooser, or asks the user what to do when the directory can't be opened
    static void showDirectoryChooser(SettingsActivity activity, File directory)
    {
        // If the constructor or init() throws DirectoryAccessException, the chooser is never
        // shown, and its title and listener are never set.
        try {
            DirectoryChooserDialog chooser = new DirectoryChooserDialog(activity, directory);
            chooser.init();
            chooser.setTitle(activity.getString(R.string.select_directory));
            chooser.setListener(new AudioDirectoryPickerListener(activity));
            chooser.show();
        } catch (DirectoryAccessException e) {
            // The confirmation's listener gets the same directory that could not be opened, so the
            // user's answer applies to that path.
            ConfirmationDialog confirmation = new ConfirmationDialog(activity);
            confirmation.setMessage(activity.getString(R.string.directory_open_enter_answer));
            confirmation.setListener(new AudioDirectoryChosenAction(activity, directory));
            confirmation.show();
        }
    }

    // Opens the app's page in the market app, falling back to the browser
    static void openAppPage(SettingsActivity activity, String packageName)
    {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    static void showMessageDialog(SettingsActivity activity, String text)
    {
        MessageDialog dialog = new MessageDialog(activity, text);
        // The message dialog's listener also receives this activity, so its handling can act on
        // the settings screen.
        dialog.setListener(new MessageDialogListener(activity));
        dialog.show();
    }

    static void confirmSearchHistoryClear(SettingsActivity activity)
    {
        ConfirmationDialog confirmation = new ConfirmationDialog(activity);
        confirmation.setMessage(activity.getString(R.string.searchhistory_clean_question));
        // Nothing is cleared here. Clearing is left to the listener, which runs after the user
        // answers the question.
        confirmation.setListener(new SearchHistoryClearedCallback(activity));
        confirmation.show();
    }

    static void confirmAudioDirectoryClear(SettingsActivity activity)
    {
        ConfirmationDialog confirmation = new ConfirmationDialog(activity);
        confirmation.setMessage(activity.getString(R.string.audio_directory_clean_answer));
        confirmation.setListener(new ClearAudioDirectoryListener(activity));
        confirmation.show();
    }

    // Opens the VK group in an app that handles it, falling back to its web address
    static void openVkGroup(SettingsActivity activity)
    {
        try {
            // Both addresses come from string resources. The web address is used only when no
            // activity accepts the first one.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.app_vk_group))));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.app_vk_group_url))));
        }
    }

    static void openWebsite(SettingsActivity activity)
    {
        // There is no fallback here, unlike the helpers above: if no activity accepts the address,
        // ActivityNotFoundException reaches the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.app_website))));
    }

    static void showVersionLog(SettingsActivity activity)
    {
        new VersionLogDialog(activity).show();
    }

    static void showLicenses(SettingsActivity activity)
    {
        new LicensesDialog(activity).show();
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * These preference handles are null until onCreate looks them up, after the XML is loaded.
     */
    ListPreference languagePref;
    ListPreference themePref;
    ListPreference launchOptionPref;
    private Preference searchHistoryClearPref;
    Preference audioDirectoryPref;
    private Preference audioDirectoryClearPref;
    ListPreference audioPlayerPref;
    private Preference visitVkGroupPref;
    private Preference visitWebsitePref;
    private Preference contactDeveloperPref;
    private Preference rateAppPref;
    private Preference versionLogPref;
    private Preference openSourceLicensesPref;

    private Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Runs before setTheme and super.onCreate, so its effect is in place before the window and
        // preference texts are built.
        MainApplication.applyLanguage(this);
        // Apply the user's selected theme before displaying anything
        final ThemeType currentTheme = AppPreferences.getCurrentTheme(getApplicationContext());
        // setTheme has to run before super.onCreate and before any view is inflated. The switch
        // has no default, so an unlisted theme keeps the activity's manifest theme.
        switch (currentTheme) {
            case CUSTOM:    setTheme(R.style.BaseTheme_NoActionBar);   break;
            case GREEN:     setTheme(R.style.GreenTheme_NoActionBar);  break;
            case PURPLE:    setTheme(R.style.PurpleTheme_NoActionBar); break;
            case BLUE:      setTheme(R.style.BlueTheme_NoActionBar);   break;
            case ORANGE:    setTheme(R.style.OrangeTheme_NoActionBar); break;
            case BLACK:     setTheme(R.style.BlackTheme_NoActionBar);  break;
            case TEAL:      setTheme(R.style.TealTheme_NoActionBar);   break;
            case INDIGO:    setTheme(R.style.IndigoTheme_NoActionBar); break;
            case PINK:      setTheme(R.style.PinkTheme_NoActionBar);   break;
        }
        super.onCreate(savedInstanceState);
        // Only API 14 and up get a toolbar. Below that no toolbar is added and the field stays
        // null.
        if (Build.VERSION.SDK_INT >= 14) {
            // Climbs three parents from the preference ListView to the LinearLayout around it.
            // This depends on the platform's preference layout nesting; the cast fails if that
            // nesting differs.
            final LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
            toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar, root, false);
            // Index 0 puts the toolbar above the list instead of below it.
            root.addView(toolbar, 0);
            // Makes the toolbar the action bar, so the title and up arrow set next appear on it.
            // Taps on the up arrow arrive in onOptionsItemSelected as android.R.id.home.
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.settings);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            toolbar = null;
        }
        // Must come before every findPreference call, because the keys looked up below exist only
        // once this XML is loaded. A key that does not match the XML gives null.
        addPreferencesFromResource(R.xml.settings);
        languagePref = (ListPreference) findPreference("currentLanguage");
        languagePref.setOnPreferenceChangeListener(new LanguageChangeListener(this));
        final String selectedLanguage = AppPreferences.getCurrentLanguage(getApplicationContext());
        // Only "en", "ru" and "uk" get their own label. Any other stored code, for example "de",
        // shows the default-language label.
        if (selectedLanguage.equals("en")) {
            languagePref.setSummary(getString(R.string.languageEn));
        } else if (selectedLanguage.equals("ru")) {
            languagePref.setSummary(getString(R.string.languageRu));
        } else if (selectedLanguage.equals("uk")) {
            languagePref.setSummary(getString(R.string.languageUk));
        } else {
            languagePref.setSummary(getString(R.string.languageDefault));
        }
        themePref = (ListPreference) findPreference("currentTheme");
        themePref.setOnPreferenceChangeListener(new ThemeChangeListener(this));
        final ThemeType selectedTheme = AppPreferences.getCurrentTheme(getApplicationContext());
        // With no default branch, a theme not listed here keeps the summary given in the XML.
        switch (selectedTheme) {
            case CUSTOM:    themePref.setSummary(getString(R.string.themeCustom));  break;
            case GREEN:     themePref.setSummary(getString(R.string.themeGreen));   break;
            case PURPLE:    themePref.setSummary(getString(R.string.themePurple));  break;
            case BLUE:      themePref.setSummary(getString(R.string.themeBlue));    break;
            case ORANGE:    themePref.setSummary(getString(R.string.themeOrange));  break;
            case BLACK:     themePref.setSummary(getString(R.string.themeBlack));   break;
            case TEAL:      themePref.setSummary(getString(R.string.themeTeal));    break;
            case INDIGO:    themePref.setSummary(getString(R.string.themeIndigo));  break;
            case PINK:      themePref.setSummary(getString(R.string.themePink));    break;
        }
        launchOptionPref = (ListPreference) findPreference("currentLaunchOption");
        launchOptionPref.setOnPreferenceChangeListener(new LaunchOptionChangeListener(this));
        final LaunchOption selectedLaunchOption = AppPreferences.getCurrentLaunchOption(getApplicationContext());
        // Each of the five launch options maps to its own label. Like the theme, an unlisted value
        // leaves the XML summary.
        switch (selectedLaunchOption) {
            case EMPTY:                     launchOptionPref.setSummary(getString(R.string.launchOptionEmpty));                 break;
            case SHOW_MY_AUDIOS:            launchOptionPref.setSummary(getString(R.string.launchOptionShowMyAudios));          break;
            case SHOW_MY_VIDEOS:            launchOptionPref.setSummary(getString(R.string.launchOptionShowMyVideos));          break;
            case SHOW_DOWNLOADED_AUDIOS:    launchOptionPref.setSummary(getString(R.string.launchOptionShowDownloadedAudios));  break;
            case SHOW_DOWNLOADED_VIDEOS:    launchOptionPref.setSummary(getString(R.string.launchOptionShowDownloadedVideos));  break;
        }
        searchHistoryClearPref = findPreference("searchHistoryClear");
        searchHistoryClearPref.setOnPreferenceClickListener(new SearchHistoryClearClickListener(this));
        audioDirectoryPref = findPreference("audioDirectory");
        // The summary is the stored directory path itself, not a label.
        audioDirectoryPref.setSummary(AppPreferences.getAudioDirectory(getApplicationContext()));
        audioDirectoryPref.setOnPreferenceClickListener(new AudioDirectoryClickListener(this));
        audioDirectoryClearPref = findPreference("audioDirectoryClear");
        audioDirectoryClearPref.setOnPreferenceClickListener(new AudioDirectoryClearClickListener(this));
        audioPlayerPref = (ListPreference) findPreference("currentAudioPlayer");
        audioPlayerPref.setOnPreferenceChangeListener(new AudioPlayerChangeListener(this));
        final AudioPlayerType selectedAudioPlayer = AppPreferences.getCurrentAudioPlayer(getApplicationContext());
        // INTERNAL and EXTERNAL are the only players given a label here.
        switch (selectedAudioPlayer) {
            case INTERNAL:  audioPlayerPref.setSummary(getString(R.string.audioPlayerInternal)); break;
            case EXTERNAL:  audioPlayerPref.setSummary(getString(R.string.audioPlayerExternal)); break;
        }
        visitVkGroupPref = findPreference("visitVkGroup");
        visitVkGroupPref.setOnPreferenceClickListener(new VisitVkGroupClickListener(this));
        visitWebsitePref = findPreference("visitWebsite");
        visitWebsitePref.setOnPreferenceClickListener(new VisitWebsiteClickListener(this));
        contactDeveloperPref = findPreference("contactDeveloper");
        contactDeveloperPref.setOnPreferenceClickListener(new ContactDeveloperClickListener(this));
        rateAppPref = findPreference("rateApp");
        rateAppPref.setOnPreferenceClickListener(new RateAppClickListener(this));
        versionLogPref = findPreference("versionLog");
        versionLogPref.setOnPreferenceClickListener(new VersionLogClickListener(this));
        openSourceLicensesPref = findPreference("openSourceLicenses");
        openSourceLicensesPref.setOnPreferenceClickListener(new OpenSourceLicensesClickListener(this));
        // Records this screen as a view that starts a new analytics session, and only when
        // tracking is on.
        if (MainApplication.trackingEnabled) {
            final com.google.android.gms.analytics.Tracker tracker = ((MainApplication) getApplication()).getTracker(TrackerType.APP_TRACKER);
            tracker.setScreenName(SettingsActivity.class.getName());
            tracker.send(
                new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().setNewSession().build());
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        boolean res;
        // The toolbar's up arrow is handled exactly like the back key. Any other item goes to the
        // superclass and returns its result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }
}
