/*
 * The activity owns the session and the helpers that this package's runnables and listeners reach
 * through its fields: loaders, players, the download connection, the requester and the action mode
 * controller. onCreate builds them, wires one MainListListener to both lists and opens the list
 * chosen as the launch option. dataType decides which list is visible, and which one the selection
 * title, the download action and the friends screen use. The friends screen's result opens another
 * user's list. The settings screen's result clears downloads, refreshes row states or clears the
 * search history.
 */
package ru.syriren.app;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.data.ContentType;
import ru.syriren.app.ui.dialog.CloseDialog;
import ru.syriren.app.ui.dialog.RateAppDialog;
import ru.syriren.app.ui.dialog.VkGroupDialog;
import ru.syriren.app.ui.table.audio.AudioListView;
import ru.syriren.app.ui.table.video.VideoListView;
import ru.syriren.app.vk.VkApiClient;

/**
 * The main screen: the audio list or the video list, searched from the toolbar, with the menu to
 * the selection mode, the friends screen and the settings screen.
 */
public final class MainActivity extends AppCompatActivity
{
    /**
     * These request codes tell onActivityResult which screen returned.
     */
    private static final int REQUEST_USERS = 1;
    private static final int REQUEST_SETTINGS = 2;

    /**
     * The runnables and listeners read these fields directly, so they must be set before any of
     * them runs; onCreate assigns all of them except searchView.
     */
    AudioListView audioListView;
    VideoListView videoListView;
    SearchView searchView;
    /**
     * The API client shared by all background tasks; its user id is the source of the user's own
     * audios.
     */
    VkApiClient session;
    DownloadConnection downloadServiceConnection;
    /**
     * The only player holding a MediaPlayer; it is stopped in onDestroy.
     */
    AudioPlayer internalPlayer;
    AudioPlayer externalPlayer;
    AudioListRequester audioListRequester;
    AudioFileHandler audioFileHandler;
    ActionModeController actionModeController;
    AudioLoader audioLoader;
    VideoLoader videoLoader;
    /**
     * Set while a video page loads. No ads here, so an interstitial is never pending.
     */
    boolean isRequestPending = false;
    boolean pendingInterstitial = false;
    /**
     * The text of the search box, which filters the loaded rows.
     */
    String searchQuery = "";
    /**
     * Starts as AUDIO, and in this code only showContent changes it.
     */
    ContentType dataType = ContentType.AUDIO;

    /**
     * Its subtitle names the user whose list is shown, and showList sets it.
     */
    Toolbar toolbar;
    /**
     * Null until onCreateOptionsMenu runs, which is why showList checks it.
     */
    private MenuItem searchItem;
    /**
     * The theme and language at creation; onRestart compares them with the stored preferences.
     */
    private ThemeType theme;
    private String language;

    // Shows the number of selected items of the shown list and their size in the action mode's title
    static void refreshSelectionState(MainActivity activity)
    {
        if (activity.dataType == ContentType.AUDIO) {
            ActionModeController.updateTitle(activity.actionModeController,
                    activity.audioListView.getQueueSize(), activity.audioListView.getQueueBytes());
        } else {
            ActionModeController.updateTitle(activity.actionModeController,
                    activity.videoListView.getQueryCount(), activity.videoListView.getQueryBytes());
        }
    }

    // Called as the next video page is asked for. No ads here: no interstitial to count or show.
    static void refreshPlayerState(MainActivity activity)
    {
    }

    /**
     * PlaylistDialog runs on a new thread, off the UI thread.
     */
    static void showPlaylistDialog(MainActivity activity, com.vkclient.api.model.VkAudio audio)
    {
        (new Thread(new PlaylistDialog(activity, audio))).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The language and theme are set before super.onCreate and setContentView, because a theme
        // does not reach views that are already inflated.
        MainApplication.applyLanguage(this);
        language = AppPreferences.getCurrentLanguage(getApplicationContext());
        theme = AppPreferences.getCurrentTheme(getApplicationContext());
        // A theme missing from this switch keeps the theme declared for the activity.
        switch (theme) {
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
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        audioListView = (AudioListView) findViewById(R.id.audioListView);
        videoListView = (VideoListView) findViewById(R.id.videoListView);
        // The helpers are made before any list is opened below, because the loaders reach the
        // views and the session through this activity.
        session = new VkApiClient(getApplicationContext());
        downloadServiceConnection = new DownloadConnection(this);
        audioFileHandler = new AudioFileHandler(this);
        internalPlayer = new AudioPlayer(this, false);
        externalPlayer = new AudioPlayer(this, true);
        audioListRequester = new AudioListRequester(this);
        actionModeController = new ActionModeController(this);
        audioLoader = new AudioLoader(this);
        videoLoader = new VideoLoader(this);
        // One listener serves clicks and state changes for both lists.
        final MainListListener listListener = new MainListListener(this);
        audioListView.setItemClickListener(listListener);
        audioListView.setStatusListener(listListener);
        videoListView.setItemListener(listListener);
        videoListView.setStateListener(listListener);
        videoListView.setItemChangeListener(listListener);
        // Audio is shown first; the video options switch to video before they load.
        showContent(ContentType.AUDIO);
        switch (AppPreferences.getCurrentLaunchOption(getApplicationContext())) {
            case SHOW_MY_AUDIOS:
                // The user's own audios: the signed-in user's id, not the wall, and no query.
                audioLoader.open(session.getUserId(), false, null);
                break;
            case SHOW_DOWNLOADED_AUDIOS:
                // Downloaded audios come only from the database, with no network request and no
                // paging.
                for (DownloadRecord record : DownloadDatabase.getInstance(this).getAudios()) {
                    audioListView.addItem(record);
                }
                break;
            case SHOW_MY_VIDEOS:
                showContent(ContentType.VIDEO);
                // The first page of the user's own videos, at offset 0.
                videoLoader.loadOwnVideos(0L);
                break;
            case SHOW_DOWNLOADED_VIDEOS:
                showContent(ContentType.VIDEO);
                for (DownloadRecord record : DownloadDatabase.getInstance(this).getVideos()) {
                    videoListView.addDownloaded(record);
                }
                break;
        }
        // One invitation a start, while the user has not declined it for good.
        if (AppPreferences.shouldShowRateAppDialog(this)) {
            final RateAppDialog dialog = new RateAppDialog(this);
            dialog.setListener(new MainRateAppDeclinedListener(this));
            dialog.show();
        } else if (AppPreferences.shouldShowVkGroupDialog(this)) {
            final VkGroupDialog dialog = new VkGroupDialog(this);
            dialog.setListener(new MainVkGroupDeclinedListener(this));
            dialog.show();
        }
        // A screen view, marked as a new session, is sent only when tracking is enabled.
        if (MainApplication.trackingEnabled) {
            final com.google.android.gms.analytics.Tracker tracker = ((MainApplication) getApplication()).getTracker(TrackerType.APP_TRACKER);
            tracker.setScreenName(MainActivity.class.getName());
            tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().setNewSession().build());
        }
    }

    /**
     * Only switches visibility and title and loads nothing, so the menu's audio and video items
     * show whatever was loaded before.
     */
    void showContent(ContentType type)
    {
        dataType = type;
        audioListView.setVisibility(type == ContentType.AUDIO ? View.VISIBLE : View.GONE);
        videoListView.setVisibility(type == ContentType.VIDEO ? View.VISIBLE : View.GONE);
        setTitle(type == ContentType.AUDIO ? R.string.audios_list : R.string.videos_list);
    }

    // A new list that is no search: the search box closes, which clears the filter
    private void showList(ContentType type, String subtitle)
    {
        showContent(type);
        toolbar.setSubtitle(subtitle);
        if (searchItem != null) {
            searchItem.collapseActionView();
        }
    }

    @Override
    protected final void onRestart()
    {
        super.onRestart();
        // The settings screen may have changed the language or the theme: the screen restarts in them.
        if (theme != AppPreferences.getCurrentTheme(getApplicationContext())
                || !language.equals(AppPreferences.getCurrentLanguage(getApplicationContext()))) {
            // recreate runs onCreate again, and that reads both preferences afresh.
            recreate();
        }
    }

    @Override
    protected final void onDestroy()
    {
        // The external player hands playback to another app, so only the internal one needs
        // stopping.
        internalPlayer.stop();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed()
    {
        // Back does not finish the screen directly; the close dialog's listener decides.
        final CloseDialog dialog = new CloseDialog(this);
        dialog.setListener(new MainCloseListener(this));
        dialog.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        searchItem = menu.findItem(R.id.action_search);
        // The search view comes from the menu, so searchView is null until the menu has been
        // created.
        searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.search));
        // Uses the searchable configuration registered for this activity's component.
        searchView.setSearchableInfo(((SearchManager) getSystemService(SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        // One listener handles both typed queries and chosen suggestions.
        final MainSearchListener searchListener = new MainSearchListener(this);
        searchView.setOnQueryTextListener(searchListener);
        searchView.setOnSuggestionListener(searchListener);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.action_download:
                // A second tap while selection is active is ignored.
                if (!actionModeController.isActionModeActive()) {
                    // Selection starts for the list shown now.
                    actionModeController.startActionMode(dataType);
                }
                return true;
            case R.id.action_audios:
                showContent(ContentType.AUDIO);
                return true;
            case R.id.action_videos:
                showContent(ContentType.VIDEO);
                return true;
            case R.id.action_friends:
                // The friends screen is given the current type, and its result returns to
                // onActivityResult under REQUEST_USERS.
                startActivityForResult(new Intent(this, UsersActivity.class).putExtra("data_type", dataType), REQUEST_USERS);
                return true;
            case R.id.action_settings:
                startActivityForResult(new Intent(this, SettingsActivity.class), REQUEST_SETTINGS);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_USERS) {
            // The chosen friend's list, named in the toolbar
            final long userId = data.getLongExtra("user_id", 0L);
            // The name and the surname, joined by a space, become the toolbar subtitle.
            final String name = data.getStringExtra("user_name") + " " + data.getStringExtra("user_surname");
            final RequestType result = (RequestType) data.getSerializableExtra("result");
            switch (result) {
                case GET_AUDIOS_LIST:
                // Both audio cases open the audio loader; only GET_AUDIOS_WALL sets the wall flag.
                case GET_AUDIOS_WALL:
                    showList(ContentType.AUDIO, name);
                    audioLoader.open(userId, result == RequestType.GET_AUDIOS_WALL, null);
                    break;
                case GET_VIDEOS_LIST:
                case GET_VIDEOS_WALL:
                    showList(ContentType.VIDEO, name);
                    // The video list is cleared here, while AudioLoader.open clears the audio list
                    // itself.
                    videoListView.clear();
                    VideoLoader.loadUserVideos(videoLoader, userId, 0L);
                    break;
                case GET_VIDEOS_WITH_USER:
                    showList(ContentType.VIDEO, name);
                    videoListView.clear();
                    VideoLoader.loadVideosWithUser(videoLoader, userId, 0L);
                    break;
            }
        } else if (requestCode == REQUEST_SETTINGS) {
            if (data.getBooleanExtra("audioDirectoryClear", false)) {
                // The records are deleted before the rows are refreshed, so the refresh finds no
                // downloaded audio.
                DownloadDatabase.getInstance(this).deleteAudios();
            }
            // Both a new directory and a cleared one change which audios count as downloaded, so
            // the rows are refreshed.
            if (data.getBooleanExtra("audioDirectory", false) || data.getBooleanExtra("audioDirectoryClear", false)) {
                audioListView.refreshStates();
            }
            if (data.getBooleanExtra("searchHistoryClear", false)) {
                // Clears the recent queries that the suggestions provider keeps under its
                // authority and mode.
                new SearchRecentSuggestions(this, SearchSuggestionsProvider.AUTHORITY, SearchSuggestionsProvider.MODE).clearHistory();
            }
        }
    }
}
