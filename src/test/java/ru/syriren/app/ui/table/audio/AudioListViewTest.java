/*
 * Exercises AudioListView against tracks listed by the local ApiServer. The tests cover merging
 * API tracks with stored DownloadRecords, the download queue with its count and byte total,
 * wrap-around navigation, refreshing states from the store, filtering, binding and repainting
 * rows, row playback through the shadow MediaPlayer, and the background loader that fills size and
 * bitrate. Each test gets a fresh themed view and a freshly signed-in track list from setUp. Some
 * checks need TableTests.waitFor, because the list's work finishes on the main looper or on other
 * threads.
 */
package ru.syriren.app.ui.table.audio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.syriren.app.ui.table.TableTests.*;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vkclient.api.model.VkAudio;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.PlayState;
import ru.syriren.app.MediaType.download.DownloadFiles;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.R;
import ru.syriren.app.ui.table.TableItem;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AudioListViewTest {

    private Context context;
    private AudioListView view;
    private List<VkAudio> tracks;

    /**
     * One server per class, started before any test and stopped after all of them.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // the rows take their art from the theme, as in the app's activities
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.BaseTheme_NoActionBar);
        view = new AudioListView(context, null);
        tracks = signIn(server).getOwnAudios(0);
    }

    /**
     * Copies only the identity and listing fields under a new id; size and bitrate are left for
     * the caller to set on the stored record.
     */
    private static VkAudio copy(VkAudio t, long id) {
        VkAudio c = new VkAudio();
        c.id = id; c.ownerId = t.ownerId; c.artist = t.artist; c.title = t.title; c.duration = t.duration; c.url = t.url;
        return c;
    }

    private void waitForSizes() throws InterruptedException {
        // A nonzero bitrate on every track shows the background loader has finished with all of
        // them.
        waitFor(() -> view.items.stream().allMatch(item -> item.getTrack().bitrate != 0));
    }

    private void addAll() {
        for (VkAudio t : tracks)
            view.addTrack(t);
    }

    @Test
    public void addsTracksFromApiAndFromStoredRecords() throws Exception {
        // a download of the second track started before its id was known
        VkAudio t = tracks.get(1);
        // The record is stored under -7, an id the API never lists, so matching it to the track
        // relies on the other copied fields.
        DownloadRecord provisional = new DownloadRecord(copy(t, -7));
        provisional.getTrack().size = 3000000;
        provisional.getTrack().bitrate = 128;
        provisional.setState(DownloadState.DOWNLOADED);
        DownloadDatabase.getInstance(context).put(provisional);

        addAll();
        assertEquals(tracks.size(), view.items.size());
        // The item is still found by the record's -7 id, yet it wraps the API's own track object,
        // which received the stored size, bitrate and state.
        AudioTrackItem item = view.findItemById(-7);
        assertSame(t, item.getTrack());
        assertEquals(DownloadState.DOWNLOADED, item.getState());
        assertEquals(3000000, t.size);
        assertEquals(128, t.bitrate);
        assertEquals(DownloadState.DEFAULT, view.findItemById(tracks.get(0).id).getState());
        // the record moved to the real id, in the index and in the files
        DownloadRecord moved = DownloadDatabase.getInstance(context).find(t);
        assertEquals(t.id, moved.getId());
        String[] files = DownloadFiles.dir(context, true).list();
        // Exactly one file, named by the real id, remains in the audio directory, so no file under
        // -7 is left behind.
        assertArrayEquals(new String[]{String.valueOf(t.id)}, files);

        // after a restart the store reads its records back from the app's files, and the
        // "downloaded audios" list is made of them
        Context restarted = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        AudioListView downloaded = new AudioListView(context, null);
        for (DownloadRecord r : DownloadDatabase.getInstance(restarted).getAudios())
            downloaded.addItem(r);
        // Only the record moved to the real id is listed, with its DOWNLOADED state.
        assertEquals(1, downloaded.items.size());
        assertEquals(t.id, downloaded.items.get(0).getId());
        assertEquals(DownloadState.DOWNLOADED, downloaded.items.get(0).getState());
    }

    @Test
    public void selectionKeepsCountAndSize() throws Exception {
        addAll();
        // Waits for the loaded sizes so the byte total below is checked against real values and
        // not against zeros.
        waitForSizes();
        view.items.get(0).setState(DownloadState.DOWNLOADED);

        // Queues every item still in DEFAULT; the first is DOWNLOADED, so the count is one below
        // the track count.
        view.queueDefaults();
        assertEquals(tracks.size() - 1, view.getQueueSize());
        long size = 0;
        for (AudioTrackItem item : view.getQueuedItems())
            size += item.getTrack().size;
        // The queue's byte total must equal the sum of the queued tracks' sizes.
        assertEquals(size, view.getQueueBytes());
        assertFalse(view.getQueuedItems().contains(view.items.get(0)));

        // Clearing the queue sets its items back to DEFAULT and brings both totals to zero.
        view.resetQueued();
        assertEquals(0, view.getQueueSize());
        assertEquals(0, view.getQueueBytes());
        assertEquals(DownloadState.DEFAULT, view.items.get(1).getState());

        view.queueDefaults();
        // Taken before startQueued, which empties the queue, so the loop below can still reach the
        // started items.
        TrackList taken = view.getQueuedItems();
        view.startQueued();
        assertEquals(0, view.getQueueSize());
        assertEquals(0, view.getQueueBytes());
        assertTrue(view.getQueuedItems().isEmpty());
        for (AudioTrackItem item : taken)
            assertEquals(DownloadState.IN_PROCESS_QUERY, item.getState());
    }

    @Test
    public void nextPreviousAndRandomFollowPlayingOrder() {
        // On an empty list, next and random give null rather than failing.
        assertNull(view.getNextItem(1));
        assertNull(view.getRandomItemExcept(1));
        addAll();
        TrackList items = view.items;
        long first = items.get(0).getId(), last = items.get(items.size() - 1).getId();
        assertSame(items.get(1), view.getNextItem(first));
        // Navigation wraps around: after the last item comes the first, and before the first comes
        // the last.
        assertSame(items.get(0), view.getNextItem(last));
        assertSame(items.get(0), view.getPreviousItem(items.get(1).getId()));
        assertSame(items.get(items.size() - 1), view.getPreviousItem(first));
        assertTrue(items.contains(view.getRandomItemExcept(first)));
    }

    @Test
    public void refreshesStatesFromTheStore() throws Exception {
        addAll();
        // No stored record backs this IN_QUERY mark, so a refresh drops it back to DEFAULT.
        view.items.get(1).setState(DownloadState.IN_QUERY);
        DownloadRecord record = new DownloadRecord(tracks.get(2));
        record.setState(DownloadState.DOWNLOADED);
        DownloadDatabase.getInstance(context).put(record);

        // States are taken from the store: the item with a DOWNLOADED record takes that state.
        view.refreshStates();
        assertEquals(DownloadState.DEFAULT, view.items.get(1).getState());
        assertEquals(DownloadState.DOWNLOADED, view.items.get(2).getState());
    }

    @Test
    public void filtersOnArtistAndTitle() throws Exception {
        addAll();
        VkAudio t = tracks.get(2);
        // The upper-cased title still matches, so the filter ignores case.
        view.filter(t.title.toUpperCase());
        // The filter applies later on the main looper, hence the wait; the count includes the
        // list's footer row.
        waitFor(() -> view.getAdapter().getCount() == 2); // the track and the footer
        assertSame(t, ((AudioTrackItem) view.getAdapter().getItem(0)).getTrack());
        view.filter("");
        // An empty filter shows every track again, plus the footer.
        waitFor(() -> view.getAdapter().getCount() == tracks.size() + 1);
    }

    @Test
    public void rowsAreBoundAndRepaintedByStateAndProgress() {
        addAll();
        // Rows exist only after measure and layout, so the list is laid out before rows are read.
        layout(view);
        View row = row(view, 0);
        VkAudio t = tracks.get(0);
        assertEquals(t.artist, ((TextView) row.findViewById(R.id.artistTextView)).getText().toString());
        assertEquals(t.title, ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(R.drawable.row_default, resId(row.getBackground()));

        AudioTrackItem item = view.items.get(0);
        // A state change repaints the bound row at once: its progress area and background drawable
        // follow the state.
        item.setState(DownloadState.IN_PROCESS);
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadProgressLayout).getVisibility());
        assertEquals(R.drawable.row_in_process, resId(row.getBackground()));
        item.setProgress(40);
        assertEquals(40, ((ProgressBar) row.findViewById(R.id.downloadProgressBar)).getProgress());
        item.setState(DownloadState.DOWNLOADED);
        assertEquals(View.GONE, row.findViewById(R.id.downloadProgressLayout).getVisibility());
        assertEquals(R.drawable.row_downloaded, resId(row.getBackground()));

        // a row reused for another track shows only that track
        view.getAdapter().getView(1, row, view);
        item.setProgress(70);
        // Progress of the first track no longer reaches the reused row, which keeps the second
        // track's zero.
        assertEquals(0, ((ProgressBar) row.findViewById(R.id.downloadProgressBar)).getProgress());
    }

    private static int resId(Drawable d) {
        // Robolectric records the resource a drawable was made from, which identifies the
        // background or icon in use.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void rowPlaysPausesSeeksAndStops() throws Exception {
        addAll();
        VkAudio t = tracks.get(0);
        // Registers a 200000 ms duration with no preparation delay for this url, so the shadow
        // player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(t.url),
                new ShadowMediaPlayer.MediaInfo(200000, 0));
        List<TableItem> clicked = new ArrayList<>();
        view.setItemClickListener(clicked::add);
        layout(view);
        View row = row(view, 0);
        AudioTrackItem item = view.items.get(0);

        // a tap on the row reports the track for its actions
        row.performClick();
        assertEquals(List.of(item), clicked);

        ImageButton play = row.findViewById(R.id.playButton);
        play.performClick();
        // Playback starts asynchronously, so the test waits for PLAYING before checking the pause
        // icon and the progress area.
        waitFor(() -> item.getPlayState() == PlayState.PLAYING);
        assertEquals(R.drawable.pause_default, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.playProgressLayout).getVisibility());

        SeekBar bar = row.findViewById(R.id.playSeekBar);
        bar.setProgress(50);
        // The seek is applied only when tracking stops, so the shadow listener is fired by hand
        // after setting the bar.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(50, item.getSeekPosition());
        // Advancing the looper clock by 2 s lets playback run; the position must not fall back
        // below the seek point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(item.getSeekPosition() >= 50);

        play.performClick();
        assertEquals(PlayState.PAUSED, item.getPlayState());
        assertEquals(R.drawable.play_default, shadowOf(play.getDrawable()).getCreatedFromResId());

        // A long press stops playback and hides the row's progress area.
        row.performLongClick();
        assertEquals(PlayState.STOPPED, item.getPlayState());
        assertEquals(View.GONE, row.findViewById(R.id.playProgressLayout).getVisibility());
    }

    @Test
    public void trackInfoLoaderFillsSizeAndBitrate() throws Exception {
        // The list is attached to a started activity's window so its rows are laid out and
        // repainted as in the app.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new AudioListView(new ContextThemeWrapper(activity, R.style.BaseTheme_NoActionBar), null);
        activity.setContentView(view);
        addAll();
        waitForSizes();
        // The numbers agree: 192000 bytes over 12 s is 16000 bytes, or 128000 bits, per second,
        // matching bitrate 128.
        VkAudio t = tracks.get(0); // 12 s, 192000 bytes on the server
        assertEquals(192000, t.size);
        assertEquals(128, t.bitrate);
        // The row's bitrate text changes only after the loader's result is posted, hence the wait.
        waitFor(() -> "128".contentEquals(((TextView) row(view, 0).findViewById(R.id.bitrateTextView)).getText()));
    }
}
