/*
 * Exercises VideoListView with the same patterns as the audio list, using the signed-in user's
 * videos from the local ApiServer. A stored record under a provisional id is merged into the API
 * video and then moved to its real id in the video files. The tests also cover the query selection
 * and its byte total, refreshing states from the store, case-blind filtering on description, and
 * row binding. Finally they check the three row actions: a tap opens the video's url, the play
 * button reports a download request, and a long press reports the item.
 */
package ru.syriren.app.ui.table.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.syriren.app.ui.table.TableTests.*;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vkclient.api.model.VkVideo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.download.DownloadFiles;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.R;
import ru.syriren.app.ui.table.TableItem;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListViewTest {

    private Context context;
    private VideoListView view;
    private List<VkVideo> videos;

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
        view = new VideoListView(context, null);
        videos = signIn(server).getUserVideos(server.userId(), 0);
    }

    private void addAll() {
        for (VkVideo v : videos)
            view.addItem(v);
    }

    @Test
    public void addsVideosFromApiAndFromStoredRecords() throws Exception {
        VkVideo v = videos.get(0);
        VkVideo copy = new VkVideo();
        // The copy carries the first video's fields under id -3 with a size of 777, which is later
        // expected on the API video.
        copy.id = -3; copy.ownerId = v.ownerId; copy.title = v.title; copy.duration = v.duration; copy.size = 777;
        DownloadRecord provisional = new DownloadRecord(copy);
        provisional.setState(DownloadState.IN_PROCESS);
        DownloadDatabase.getInstance(context).put(provisional);

        addAll();
        assertEquals(videos.size(), view.items.size());
        // The item is still found by -3, yet it wraps the API's video object, which took the
        // record's size and IN_PROCESS state.
        VideoItem item = view.findItemById(-3);
        assertSame(v, item.getVideo());
        assertEquals(DownloadState.IN_PROCESS, item.getState());
        assertEquals(777, v.size);
        assertEquals(v.id, DownloadDatabase.getInstance(context).find(v).getId());
        // The video directory holds one file named by the real id, so the record left -3 behind.
        assertArrayEquals(new String[]{String.valueOf(v.id)}, DownloadFiles.dir(context, false).list());
        // audio and video records are kept apart
        assertTrue(DownloadDatabase.getInstance(context).getAudios().isEmpty());

        VideoListView downloaded = new VideoListView(context, null);
        // The downloaded list is built from the store's video records alone and holds the one
        // moved record.
        for (DownloadRecord r : DownloadDatabase.getInstance(context).getVideos())
            downloaded.addDownloaded(r);
        assertEquals(1, downloaded.items.size());
        assertEquals(v.id, downloaded.items.get(0).getId());
    }

    @Test
    public void selectionKeepsCountAndSize() {
        addAll();
        view.items.get(0).setState(DownloadState.DOWNLOADED);
        // Queues every DEFAULT item; the first is DOWNLOADED and is skipped, so the count is one
        // below the video count.
        view.queueDefaults();
        assertEquals(videos.size() - 1, view.getQueryCount());
        long bytes = 0;
        for (VideoItem item : view.getInQueryItems())
            bytes += item.getVideo().size;
        // The byte total must equal the sum of the queued videos' sizes.
        assertEquals(bytes, view.getQueryBytes());

        // Clearing the selection returns its items to DEFAULT and zeroes both totals.
        view.unmarkInQuery();
        assertEquals(0, view.getQueryCount());
        assertEquals(0, view.getQueryBytes());
        assertEquals(DownloadState.DEFAULT, view.items.get(1).getState());

        view.queueDefaults();
        // Taken before markInProcessQuery empties the selection, so the moved items can still be
        // checked.
        VideoItemList taken = view.getInQueryItems();
        view.markInProcessQuery();
        assertEquals(0, view.getQueryCount());
        assertTrue(view.getInQueryItems().isEmpty());
        for (VideoItem item : taken)
            assertEquals(DownloadState.IN_PROCESS_QUERY, item.getState());
    }

    @Test
    public void refreshesStatesFromTheStore() throws Exception {
        addAll();
        // No stored record backs this IN_QUERY mark, so the refresh resets it to DEFAULT.
        view.items.get(0).setState(DownloadState.IN_QUERY);
        DownloadRecord record = new DownloadRecord(videos.get(1));
        record.setState(DownloadState.DOWNLOADED);
        DownloadDatabase.getInstance(context).put(record);
        view.refreshStates();
        assertEquals(DownloadState.DEFAULT, view.items.get(0).getState());
        assertEquals(DownloadState.DOWNLOADED, view.items.get(1).getState());
    }

    @Test
    public void filtersOnTitleAndDescription() throws Exception {
        addAll();
        VkVideo v = videos.get(1);
        // The upper-cased description still matches, so the filter ignores case and also searches
        // descriptions.
        view.filter(v.description.toUpperCase());
        // Filtering finishes on the main looper, hence the wait; the count includes the footer
        // row.
        waitFor(() -> view.getAdapter().getCount() == 2); // the video and the footer
        assertSame(v, ((VideoItem) view.getAdapter().getItem(0)).getVideo());
    }

    @Test
    public void rowsAreBoundRepaintedAndReportTheirClicks() throws Exception {
        addAll();
        List<TableItem> selected = new ArrayList<>();
        List<VideoItem> downloads = new ArrayList<>();
        view.setItemListener(selected::add);
        view.setItemChangeListener(downloads::add);
        // Rows exist only after layout.
        layout(view);
        View row = row(view, 0);
        VkVideo v = videos.get(0);
        VideoItem item = view.items.get(0);
        assertEquals(v.title, ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        // The size column shows the raw byte count as plain digits.
        assertEquals(String.valueOf(v.size), ((TextView) row.findViewById(R.id.sizeTextView)).getText().toString());

        // A state change repaints the bound row: its progress area appears and its background
        // drawable changes.
        item.setState(DownloadState.IN_PROCESS);
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadProgressLayout).getVisibility());
        assertEquals(R.drawable.row_in_process, shadowOf(row.getBackground()).getCreatedFromResId());
        item.setProgress(30);
        assertEquals(30, ((ProgressBar) row.findViewById(R.id.downloadProgressBar)).getProgress());

        // a tap opens the video, the button asks for its download, a long press for its options
        row.performClick();
        // A tap opens the video's url with ACTION_VIEW through an activity start.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(v.url, opened.getDataString());
        row.findViewById(R.id.playButton).performClick();
        // The play button reports the item to the change listener and does not start an activity.
        assertEquals(List.of(item), downloads);
        row.performLongClick();
        assertEquals(List.of(item), selected);
    }
}
