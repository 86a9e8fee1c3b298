/*
 * Robolectric tests of MainActivity against a local ApiServer, signed in before each test, with
 * the rate and group prompts off except where a test turns them back on. Tests steer the screen
 * through stored preferences (launch option, language, player), menu clicks and simulated activity
 * results, then wait for asynchronous loads with waitFor. Some tests swap in their own HTTP server
 * through fakeApi to count page requests or to inject failures. The helpers at the top read list
 * rows, footers, dialogs and the search suggestion provider.
 */
package ru.syriren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syriren.app.ui.table.TableTests.layout;
import static ru.syriren.app.ui.table.TableTests.row;
import static ru.syriren.app.ui.table.TableTests.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vkclient.api.model.VkAudio;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.data.ContentType;
import ru.syriren.app.ui.table.BaseTableView;
import ru.syriren.app.ui.table.TableRowState;
import ru.syriren.app.ui.table.audio.AudioTrackItem;
import ru.syriren.app.ui.table.video.VideoItem;
import ru.syriren.app.vk.VkApiClient;
import standin.ApiServer;

/** The main screen as the app joins it, signed in to the stand-in server (user 1001). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    ApiServer server;

    @Before
    public void signIn() throws Exception {
        server = ApiServer.start();
        // Signs in with the server's token and user id so the activity's API calls are authorised.
        new VkApiClient(app).login(server.token(), server.userId());
        // Both prompts are off so neither becomes the latest dialog a test reads.
        AppPreferences.disableRateAppDialog(app);
        AppPreferences.disableVkGroupDialog(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void store(String key, String value) {
        // commit rather than apply, so the value is written before the next activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    static MainActivity start() {
        // setup drives the activity through create, start, resume and visible; idle then runs what
        // it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void settingsResult(MainActivity activity, String flag) {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // The settings screen is started for a result, and the test answers it directly instead of
        // running it.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The result carries the given flag as a true boolean extra, which is what the activity
        // reacts to.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra(flag, true));
    }

    String suggestions() {
        // Reads the stored queries, newest first, joined by single spaces; try-with-resources
        // closes the cursor.
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://" + SearchSuggestionsProvider.AUTHORITY
                + "/suggestions"), new String[] {"query"}, null, null, "date DESC")) {
            StringBuilder s = new StringBuilder();
            while (c.moveToNext())
                s.append(s.length() > 0 ? " " : "").append(c.getString(0));
            return s.toString();
        }
    }

    static boolean hidden(ListView list) {
        // The tests take a gone footer as the end of a load.
        return ((BaseTableView) list).getFooter().getVisibility() == View.GONE;
    }

    static int rows(ListView list) {
        // Minus one for the adapter entry beyond the data rows.
        return list.getAdapter().getCount() - 1;
    }

    static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An API server of the test's own: the answer to each request's path and query, or status 500 for null. */
    static HttpServer fakeApi(Function<String, String> answer) throws Exception {
        // Port 0 lets the system pick a free loopback port.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            String text = answer.apply(exchange.getRequestURI().toString());
            // A null answer becomes an empty body sent with status 500.
            byte[] body = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
            // For HttpServer a length of -1 means no body, whereas 0 would mean a chunked body.
            exchange.sendResponseHeaders(text == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // The vk.api.base system property points the API client at this server.
        System.setProperty("vk.api.base", "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    static int param(String uri, String name) {
        // Pulls out a numeric query parameter: for a uri ending in "?offset=100&count=30" and the
        // name "offset" it gives 100. If the parameter is missing the whole uri is left and
        // parseInt throws.
        return Integer.parseInt(uri.replaceAll(".*[?&]" + name + "=(\\d+).*", "$1"));
    }

    @Test
    public void showsTheLaunchOptionsContentInTheStoredLanguage() throws Exception {
        // Seeds the database with the first own track, marked DOWNLOADED, and a record built from
        // the first playlist in its initial state.
        VkAudio track = new VkApiClient(app).getOwnAudios(0).get(0);
        DownloadRecord audio = new DownloadRecord(track);
        audio.setState(DownloadState.DOWNLOADED);
        DownloadDatabase.getInstance(app).put(audio);
        DownloadDatabase.getInstance(app).put(new DownloadRecord(new VkApiClient(app).getOwnPlaylists(0).get(0)));

        // With no launch option stored, the screen opens on audios with no rows loaded.
        MainActivity activity = start();
        assertEquals(ContentType.AUDIO, activity.dataType);
        assertEquals(0, rows(activity.audioListView));
        assertEquals("Audios", activity.getTitle().toString());

        // Option 1 loads the user's five own audios.
        store("currentLaunchOption", "1");
        MainActivity own = start();
        waitFor(() -> rows(own.audioListView) == 5);

        // Option 2 lists downloaded audios. The single row is the track marked DOWNLOADED, as the
        // later lookup confirms.
        store("currentLaunchOption", "2");
        // A controller is kept so the same activity can be paused, stopped and brought back.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, rows(controller.get().audioListView));
        // back from the settings screen with another language: the screen restarts in it
        controller.pause().stop();
        store("currentLanguage", "ru");
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity downloaded = controller.get();
        assertEquals("Аудиозаписи", downloaded.getTitle().toString());
        assertEquals(DownloadState.DOWNLOADED, downloaded.audioListView.findItemById(track.id).getState());
        // The language is reset to English so the rest of this test compares against English text.
        store("currentLanguage", "en");

        // Option 3 shows videos; the account has three.
        store("currentLaunchOption", "3");
        MainActivity videos = start();
        assertEquals(ContentType.VIDEO, videos.dataType);
        waitFor(() -> rows(videos.videoListView) == 3);

        // Option 4 lists downloaded videos, and one row is expected.
        store("currentLaunchOption", "4");
        assertEquals(1, rows(start().videoListView));
    }

    @Test
    public void searchesTheShownKindPageByPageKeepsSuggestionsAndFiltersAsTyped() throws Exception {
        // A thread-safe list, because the server thread appends while the test thread reads.
        List<String> pages = new CopyOnWriteArrayList<String>();
        HttpServer api = fakeApi(uri -> {
            // Serves 130 audio results and 40 video results, each page sized by the request's
            // offset and count.
            boolean audio = uri.contains("audio.search");
            int offset = param(uri, "offset"), count = param(uri, "count");
            pages.add((audio ? "audio " : "video ") + count + "@" + offset);
            StringBuilder items = new StringBuilder();
            // For example, audio offset 100 and count 100 give ids 100 to 129; offset 200 gives
            // none.
            for (int id = offset; id < Math.min(audio ? 130 : 40, offset + count); id++)
                items.append(id > offset ? "," : "").append("{\"id\":" + id + ",\"owner_id\":7,\"artist\":\"Band\",\"title\":\"Song " + id + "\"}");
            return "{\"response\":{\"items\":[" + items + "]}}";
        });
        try {
            MainActivity activity = start();
            // Submitting the query searches the kind on screen, which is audio at first.
            activity.searchView.setQuery("son", true);
            waitFor(() -> rows(activity.audioListView) == 100);
            // Selecting the last row and laying the list out triggers the request for the next
            // page.
            activity.audioListView.setSelection(99);
            layout(activity.audioListView);
            waitFor(() -> rows(activity.audioListView) == 130);
            activity.audioListView.setSelection(129);
            layout(activity.audioListView);
            // Audio pages are 100 long: 100 rows, then 130. The third request, at offset 200,
            // comes back empty, and paging is then switched off, shown by pagingListener being
            // null.
            waitFor(() -> pages.size() == 3);
            assertEquals("[audio 100@0, audio 100@100, audio 100@200]", pages.toString());
            assertNull(activity.audioListView.pagingListener);

            activity.showContent(ContentType.VIDEO);
            activity.searchView.setQuery("song", true);
            // Video pages are 30 long: 30 rows, then all 40 after the second page.
            waitFor(() -> rows(activity.videoListView) == 30);
            activity.videoListView.setSelection(29);
            layout(activity.videoListView);
            waitFor(() -> rows(activity.videoListView) == 40);
            // Entries 0 to 2 are the audio pages and entry 3 is the first video page, so index 4
            // is the second video page.
            assertEquals("video 30@30", pages.get(4));

            // both queries are suggested, newest first
            waitFor(() -> suggestions().equals("song son"));

            // typing filters the loaded rows
            activity.searchView.setQuery("song 3", false);
            // "song 3" normalizes to "song3", which matches "Song 3" and "Song 30" to "Song 39":
            // 11 rows in each list.
            waitFor(() -> rows(activity.videoListView) == 11);
            waitFor(() -> rows(activity.audioListView) == 11);

            // the settings screen's "clear search history"
            settingsResult(activity, "searchHistoryClear");
            // Clearing the history empties the provider, so the joined string is empty.
            assertEquals("", suggestions());
        } finally {
            api.stop(0);
        }
    }

    @Test
    public void footerShowsLoadErrorsAndRetries() throws Exception {
        // A one-element array lets the lambda read a value the test changes later; null makes the
        // server answer 500.
        String[] answer = {null};
        // Every request past the first page gets an empty list, so only the first page's answer
        // varies.
        HttpServer api = fakeApi(uri -> param(uri, "offset") > 0 ? "{\"response\":{\"items\":[]}}" : answer[0]);
        try {
            store("currentLaunchOption", "3");
            MainActivity activity = start();
            // A 500 on the first video page puts the footer into its error state and shows the
            // network-error toast.
            waitFor(() -> activity.videoListView.getFooter().getState() == TableRowState.ERROR);
            assertEquals("Network error", ShadowToast.getTextOfLatestToast());
            // The failed request no longer counts as pending, so a retry is allowed.
            assertFalse(activity.isRequestPending);

            answer[0] = "{\"response\":{\"items\":[{\"id\":1,\"owner_id\":1001,\"title\":\"Clip\"}]}}";
            // Tapping the footer while it shows the error retries the load.
            activity.videoListView.getFooter().performClick();
            waitFor(() -> rows(activity.videoListView) == 1 && hidden(activity.videoListView));

            // token refused, then any other API error: the footer hides
            answer[0] = "{\"error\":{\"error_code\":5,\"error_msg\":\"no\"}}";
            activity.showContent(ContentType.AUDIO);
            activity.searchView.setQuery("x", true);
            // The first error answer shows the authorization-error toast and leaves the audio
            // footer hidden.
            waitFor(() -> app.getString(R.string.api_authorization_error).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(hidden(activity.audioListView));
            answer[0] = "{\"error\":{\"error_code\":100,\"error_msg\":\"no\"}}";
            activity.searchView.setQuery("y", true);
            // A different error code shows the generic audio load failure toast instead.
            waitFor(() -> "Could not load the audios".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            api.stop(0);
        }
    }

    @Test
    public void loadsTheFriendChosenOnTheFriendsScreen() throws Exception {
        MainActivity activity = start();
        // Each case holds the request type returned, the friend's id and the rows expected. The
        // last two cases are video requests, so the screen ends on videos.
        Object[][] cases = {{RequestType.GET_AUDIOS_LIST, 1002L, 3}, {RequestType.GET_AUDIOS_WALL, 1002L, 1},
                {RequestType.GET_VIDEOS_LIST, 1002L, 2}, {RequestType.GET_VIDEOS_WITH_USER, 1003L, 2}};
        for (Object[] c : cases) {
            shadowOf(activity).clickMenuItem(R.id.action_friends);
            Intent friends = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(UsersActivity.class.getName(), friends.getComponent().getClassName());
            // The friends screen is told which kind of content is currently shown.
            assertEquals(activity.dataType, friends.getSerializableExtra("data_type"));
            // Answers the friends screen with a request type, a user id and first and last name
            // extras.
            shadowOf(activity).receiveResult(friends, Activity.RESULT_OK, new Intent().putExtra("result", (RequestType) c[0])
                    .putExtra("user_id", (long) c[1]).putExtra("user_name", "Maria").putExtra("user_surname", "Ivanova"));
            // The result can switch the shown kind, so the list to check is chosen after it.
            ListView list = activity.dataType == ContentType.AUDIO ? activity.audioListView : activity.videoListView;
            waitFor(() -> rows(list) == (int) c[2] && hidden(list));
            // The toolbar subtitle joins the first and last names with a space.
            assertEquals("Maria Ivanova", activity.toolbar.getSubtitle().toString());
        }
        assertEquals(ContentType.VIDEO, activity.dataType);
    }

    @Test
    public void clearingTheAudioDirectoryDeletesTheDownloadedAudios() throws Exception {
        store("currentLaunchOption", "1");
        MainActivity activity = start();
        waitFor(() -> rows(activity.audioListView) == 5);
        VkAudio track = activity.audioListView.findItemById(2).getTrack();
        // An empty file is enough, because the test checks only that it gets deleted.
        java.io.File file = new java.io.File(app.getFilesDir(), "2.mp3");
        file.createNewFile();
        DownloadRecord record = new DownloadRecord(track);
        record.setState(DownloadState.DOWNLOADED);
        record.setPath(file.getPath());
        DownloadDatabase.getInstance(app).put(record);

        // Changing the directory alone keeps existing downloads.
        settingsResult(activity, "audioDirectory");
        assertEquals(DownloadState.DOWNLOADED, activity.audioListView.findItemById(2).getState());
        // Clearing resets the row, empties the audio records and deletes the file.
        settingsResult(activity, "audioDirectoryClear");
        assertEquals(DownloadState.DEFAULT, activity.audioListView.findItemById(2).getState());
        assertTrue(DownloadDatabase.getInstance(app).getAudios().isEmpty());
        assertFalse(file.exists());
    }

    @Test
    public void invitesToRateAndToTheGroupUntilDeclinedAndAsksBeforeClosing() {
        // Clears every preference so both prompts come back, then signs in again after the clear.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        new VkApiClient(app).login(server.token(), server.userId());
        start();
        // The first start shows the rate prompt. Accepting opens the app's store page but keeps
        // the prompt enabled.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=ru.syriren.app", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(AppPreferences.shouldShowRateAppDialog(app));
        start();
        // Declining turns the rate prompt off.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(AppPreferences.shouldShowRateAppDialog(app));

        // With rating off, the next start shows the group prompt instead.
        start();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.app_vk_group), shadowOf(app).getNextStartedActivity().getDataString());
        start();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(AppPreferences.shouldShowVkGroupDialog(app));

        // A later start must show no new dialog, since both prompts are now off.
        Dialog last = ShadowAlertDialog.getLatestDialog();
        MainActivity activity = start();
        assertSame(last, ShadowAlertDialog.getLatestDialog());
        // Back asks for confirmation: the negative button keeps the activity and the positive one
        // finishes it.
        activity.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** Taps the row of the track and picks the action (by its label) in the dialog. */
    void act(MainActivity activity, long id, int action) {
        ListView list = activity.audioListView;
        // Lays the list out first so its rows exist as clickable views.
        layout(list);
        for (int i = 0; i < rows(list); i++)
            if (((AudioTrackItem) list.getItemAtPosition(i)).getId() == id)
                row(list, i).performClick();
        ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++)
            if (app.getString(action).equals(items.getItemAtPosition(i)))
                items.performItemClick(null, i, i);
        // Runs the work the chosen action posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void toast(int message) throws InterruptedException {
        // Waits until the newest toast shows the given string resource.
        waitFor(() -> app.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappedTrackOffersItsActions() throws Exception {
        // Each media source reports a 12000 ms duration and no preparation delay, so playback
        // starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        store("currentLaunchOption", "1");
        MainActivity activity = start();
        waitFor(() -> rows(activity.audioListView) == 5);
        VkAudio own = activity.audioListView.findItemById(1).getTrack();

        // With the default player setting, play feeds the track's url to the internal MediaPlayer
        // and starts it.
        act(activity, 1, R.string.audio_play);
        assertEquals(DataSource.toDataSource(own.url), shadowOf(activity.internalPlayer.player).getDataSource());
        assertTrue(activity.internalPlayer.player.isPlaying());
        store("currentAudioPlayer", "1");
        act(activity, 1, R.string.audio_play);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(own.url, view.getDataString());
        assertEquals("audio/*", view.getType());

        // Track 1 is already among the user's audios, so adding it reports that it is already
        // there.
        act(activity, 1, R.string.audio_add_vk);
        toast(R.string.audio_add_vk_already_added);
        act(activity, 1, R.string.audio_add_to_album);
        // Waits for the album picker dialog with two entries, then picks the second.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getCount() == 2);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        toast(R.string.audio_add_to_album_done);
        // Afterwards both the own list and the album, read straight from the API, contain tracks 1
        // and 3.
        assertEquals(2, activity.session.getOwnAudios(0).stream().filter(a -> a.id == 1 || a.id == 3).count());
        assertEquals(2L, new com.vkclient.api.VkApi(server.token(), "").getAudio(1001L, 2L, 0).stream().filter(a -> a.id == 1 || a.id == 3).count());
        act(activity, 1, R.string.audio_delete_vk);
        toast(R.string.audio_delete_vk_done);
        // Deleting track 1 leaves four of the five own audios.
        assertEquals(4, activity.session.getOwnAudios(0).size());

        // the artist is searched; another's track is added to my audios, and can't be removed from them
        act(activity, 2, R.string.audio_search_artist);
        // Searching by artist puts the artist's name in the search box and runs the search.
        assertEquals("Kira Vale", activity.searchView.getQuery().toString());
        // The search results include track 14, which is not among the user's audios.
        waitFor(() -> rows(activity.audioListView) == 3 && activity.audioListView.findItemById(14) != null);
        act(activity, 14, R.string.audio_delete_vk);
        // A track that is not in the user's audios can't be deleted from them.
        toast(R.string.audio_delete_vk_already_deleted);
        act(activity, 14, R.string.audio_add_vk);
        toast(R.string.audio_add_vk_done);
        // The added track is placed first in the own list.
        assertEquals("Lanterns Out", activity.session.getOwnAudios(0).get(0).title);
    }

    @Test
    public void removesTheDownloadOfATappedTrack() throws Exception {
        // Index 1 of the own audios is the track with id 2, the row checked below.
        VkAudio track = new VkApiClient(app).getOwnAudios(0).get(1);
        java.io.File file = new java.io.File(app.getFilesDir(), "2.mp3");
        file.createNewFile();
        DownloadRecord record = new DownloadRecord(track);
        record.setState(DownloadState.DOWNLOADED);
        record.setPath(file.getPath());
        DownloadDatabase.getInstance(app).put(record);
        store("currentLaunchOption", "1");
        MainActivity activity = start();
        waitFor(() -> rows(activity.audioListView) == 5);
        assertEquals(DownloadState.DOWNLOADED, activity.audioListView.findItemById(2).getState());

        act(activity, 2, R.string.audio_download_delete);
        // Removal finishes asynchronously, so the test polls until both the file and the record
        // are gone.
        waitFor(() -> !file.exists() && DownloadDatabase.getInstance(app).getAudios().isEmpty());
        assertEquals(DownloadState.DEFAULT, activity.audioListView.findItemById(2).getState());
    }

    static boolean showsText(View view, String text) {
        // Depth-first search of the view tree for a shown TextView whose text matches exactly.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
            return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (showsText(((ViewGroup) view).getChildAt(i), text))
                return true;
        return false;
    }

    @Test
    public void tappedVideoOpensAndALongPressSelectsIt() throws Exception {
        store("currentLaunchOption", "3");
        MainActivity activity = start();
        waitFor(() -> rows(activity.videoListView) == 3);
        layout(activity.videoListView);
        // A tap opens the video's url in another activity.
        row(activity.videoListView, 0).performClick();
        VideoItem first = (VideoItem) activity.videoListView.getItemAtPosition(0);
        assertEquals(first.getVideo().url, shadowOf(app).getNextStartedActivity().getDataString());

        // the selection mode's title: the count and size of the selected videos (sizes 120000 and 180000)
        row(activity.videoListView, 0).performLongClick();
        row(activity.videoListView, 1).performLongClick();
        assertTrue(activity.actionModeController.isActionModeActive());
        assertTrue(showsText(activity.getWindow().getDecorView(), "2 ( ~ 0.29 MB)"));
        // Long-pressing a selected row deselects it, and deselecting the last one ends selection
        // mode.
        row(activity.videoListView, 0).performLongClick();
        assertTrue(showsText(activity.getWindow().getDecorView(), "1 ( ~ 0.17 MB)"));
        row(activity.videoListView, 1).performLongClick();
        assertFalse(activity.actionModeController.isActionModeActive());
        // Selecting rows does not start any download.
        assertEquals(DownloadState.DEFAULT, first.getState());
    }
}
