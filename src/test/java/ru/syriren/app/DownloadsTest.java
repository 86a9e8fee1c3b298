/*
 * Robolectric tests of bulk and single downloads, with a local ApiServer answering the API and the
 * real DownloadService bound in process. Each test starts MainActivity on a launch option and
 * triggers downloads through the UI. runDownloads then feeds the service the start intents the
 * activity produced and waits for DOWNLOADED reports. progressShown drains the queued main-thread
 * tasks to sample each progress value a row displayed. The final checks cover item state, the
 * download database and the files written under the cache's downloads directory.
 */
package ru.syriren.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.syriren.app.ui.table.TableTests.*;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.downloader.DownloadService;
import ru.syriren.app.downloader.DownloadServiceChecker;
import ru.syriren.app.ui.table.BaseTableView;
import ru.syriren.app.ui.table.audio.AudioTrackItem;
import standin.ApiServer;

/** Downloads from the main screen, the download service run as the system would run it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Audio and video go to separate subdirectories, set in setUp, so the final file counts can be
     * taken per kind.
     */
    final File dir = new File(app.getCacheDir(), "downloads");
    /**
     * Created directly, so the test holds the very service object the activity binds to and can
     * call onStartCommand on it.
     */
    final DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        signIn(server);
        // Both prompts are turned off so no dialog covers the screen or becomes the latest dialog
        // the tests click.
        AppPreferences.disableRateAppDialog(app);
        AppPreferences.disableVkGroupDialog(app);
        AppPreferences.setAudioDirectory(new File(dir, "audio").getPath(), app);
        // The video directory is written straight into preferences under its key, unlike the audio
        // directory, which has a setter.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("videoDirectory", new File(dir, "video").getPath()).commit();
        // Makes a bindService for DownloadService connect to this service's binder instead of
        // creating another service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    MainActivity start(String launchOption) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("currentLaunchOption", launchOption).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int rows(ListView list) {
        // One is subtracted because the adapter counts one entry beyond the data rows; with five
        // tracks loaded the count is six.
        return list.getAdapter().getCount() - 1;
    }

    /**
     * Hands the n downloads asked for to the service and waits for them to end, the reports to the
     * rows left queued on the main thread. Robolectric records each bind as a start too: the
     * service skips the repeated start of an ended download.
     */
    void runDownloads(int n) throws Exception {
        List<Intent> intents = new ArrayList<>();
        // Polls up to 100 times at 50 ms, about five seconds, and on each pass drains every start
        // recorded so far; n = 5 needs 10 intents.
        for (int wait = 0; wait < 100 && intents.size() < 2 * n; wait++, Thread.sleep(50))
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
                intents.add(intent);
        // Fails at once if the activity asked for a different number of starts than expected.
        assertEquals(2 * n, intents.size());
        shadowOf(Looper.getMainLooper()).idle(); // connects
        AtomicInteger ended = new AtomicInteger();
        ((DownloadService.DownloadBinder) service.onBind(null)).addListener((type, id, state, progress) -> {
            if (state == DownloadState.DOWNLOADED)
                ended.incrementAndGet();
        });
        for (Intent intent : intents)
            service.onStartCommand(intent, 0, 1);
        // Waits at most about five seconds. It does not fail by itself; the assertions after it
        // do.
        for (int wait = 0; wait < 100 && ended.get() < n; wait++)
            Thread.sleep(50);
    }

    /** Runs the queued reports one by one; returns the progress the row showed. */
    static Set<Integer> progressShown(IntSupplier progress) {
        Set<Integer> shown = new TreeSet<>();
        // Runs one task at a time rather than idling, so the row's progress can be sampled after
        // each report. The TreeSet drops repeats and keeps the values sorted.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shown.add(progress.getAsInt());
        }
        return shown;
    }

    /** The main menu's download item, then select all (the title), the list's next page, then download. */
    static void selectAllAndDownload(MainActivity activity, BaseTableView list, String title) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_download);
        // Reaches the framework ActionMode wrapped inside the support-library one through its
        // private field mode, because the test needs its Menu and title.
        Field field = android.support.v7.view.ActionMode.class.getDeclaredField("mode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(activity.actionModeController.actionMode);
        // Selects every loaded row; the title then shows the count and the approximate total size
        // of the selection.
        mode.getMenu().performIdentifierAction(R.id.action_query_add_all, 0);
        assertEquals(title, mode.getTitle().toString());
        // the next page, loading meanwhile, keeps the selection and its title
        list.pagingListener.onLoadMore();
        // A hidden footer marks the end of the next page's load.
        waitFor(() -> list.getFooter().getVisibility() == View.GONE);
        assertEquals(title, mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(R.id.action_query_download, 0);
        // Starting the download ends selection mode.
        assertFalse(activity.actionModeController.isActionModeActive());
    }

    @Test
    public void selectionModeDownloadsAllAudiosAndAllVideos() throws Exception {
        // Launch option 1 shows the user's own audios.
        MainActivity audios = start("1");
        // Also waits for track 5 to have a size, since the title's total depends on the sizes
        // being loaded.
        waitFor(() -> rows(audios.audioListView) == 5 && audios.audioListView.findItemById(5).getTrack().size > 0);
        selectAllAndDownload(audios, audios.audioListView, "5 ( ~ 0.84 MB)");
        // A queued download shows IN_PROCESS_QUERY before the service has run anything.
        assertEquals(DownloadState.IN_PROCESS_QUERY, audios.audioListView.findItemById(1).getState());
        runDownloads(5);
        Set<Integer> shown = progressShown(() -> audios.audioListView.findItemById(1).getProgress());
        // More than five distinct values shows that progress was reported step by step rather than
        // only at the end, and 100 must be among them.
        assertTrue(shown.toString(), shown.size() > 5 && shown.contains(100));
        // the checker's alarm is set
        assertEquals(DownloadServiceChecker.class.getName(), shadowOf(shadowOf(app.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        // Launch option 3 shows videos. The audio activity stays alive, and its rows are checked
        // again below.
        MainActivity videos = start("3");
        waitFor(() -> rows(videos.videoListView) == 3);
        selectAllAndDownload(videos, videos.videoListView, "3 ( ~ 0.34 MB)");
        runDownloads(3);
        shown = progressShown(() -> videos.videoListView.findItemById(1).getProgress());
        assertTrue(shown.toString(), shown.size() > 5 && shown.contains(100));

        // Audio ids run from 1 to 5 and video ids from 1 to 3, so videos are checked only up to id
        // 3.
        for (long id = 1; id <= 5; id++)
            assertTrue(audios.audioListView.findItemById(id).getState() == DownloadState.DOWNLOADED
                    && (id > 3 || videos.videoListView.findItemById(id).getState() == DownloadState.DOWNLOADED));
        List<DownloadRecord> records = DownloadDatabase.getInstance(app).getAudios();
        records.addAll(DownloadDatabase.getInstance(app).getVideos());
        // Five audios plus three videos give 8 records, each DOWNLOADED with a non-empty file.
        assertEquals(8, records.stream().filter(r -> r.getState() == DownloadState.DOWNLOADED && new File(r.getPath()).length() > 0).count());
        // One file per download in each directory, so nothing was written twice.
        assertEquals(5, new File(dir, "audio").list().length);
        assertEquals(3, new File(dir, "video").list().length);
    }

    @Test
    public void tappedTrackIsDownloaded() throws Exception {
        MainActivity activity = start("1");
        waitFor(() -> rows(activity.audioListView) == 5);
        // Lays out the list so its rows exist as views that can be clicked.
        layout(activity.audioListView);
        AudioTrackItem item = activity.audioListView.findItemById(2);

        // Row position 1 holds the track with id 2, the item read above.
        row(activity.audioListView, 1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5); // Download
        assertEquals(DownloadState.IN_PROCESS_QUERY, item.getState());
        runDownloads(1);
        // Runs the queued reports so the row reaches its final state and progress.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadState.DOWNLOADED, item.getState());
        assertEquals(100, item.getProgress());
        // The file the database records for the track must have the full expected length.
        assertEquals(144000, new File(DownloadDatabase.getInstance(app).find(item.getTrack()).getPath()).length());
    }
}
