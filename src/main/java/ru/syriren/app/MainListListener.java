/*
 * Routes taps, state changes and download requests from the main screen's audio and video rows.
 * Selecting is a toggle between DEFAULT and IN_QUERY. Every reported item state change, for a
 * track or a video, recomputes the activity's selection state. A video's download request switches
 * the row to IN_PROCESS_QUERY and then starts a background thread with a one-item list, so the UI
 * thread never waits for the download.
 */
package ru.syriren.app;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.data.ContentType;
import ru.syriren.app.ui.dialog.audio.AudioActionsDialog;
import ru.syriren.app.ui.table.ItemClickListener;
import ru.syriren.app.ui.table.TableItem;
import ru.syriren.app.ui.table.audio.AudioTrackItem;
import ru.syriren.app.ui.table.audio.StatusCallback;
import ru.syriren.app.ui.table.video.ItemChangeListener;
import ru.syriren.app.ui.table.video.StateChangeListener;
import ru.syriren.app.ui.table.video.VideoItem;
import ru.syriren.app.ui.table.video.VideoItemList;

/**
 * The main screen's listener to the rows of both lists. A tapped track offers its actions, or, in
 * the selection mode, is selected or unselected; a long-pressed video is selected or unselected,
 * starting the selection mode; a video's download button downloads it. Each change of a selection
 * retitles the selection mode.
 */
final class MainListListener implements ItemClickListener, StatusCallback, StateChangeListener, ItemChangeListener
{
    /**
     * The screen whose action-mode controller, dialogs and selection refresh every callback here
     * uses.
     */
    final MainActivity mainActivity;

    MainListListener(final MainActivity activity)
    {
        mainActivity = activity;
    }

    @Override
    public final void onItemClick(final TableItem item)
    {
        // Any item that is not an AudioTrackItem is cast to VideoItem below, so the cast fails for
        // any other row type.
        if (item instanceof AudioTrackItem) {
            final AudioTrackItem track = (AudioTrackItem) item;
            // In the selection mode a tap only toggles the track. Otherwise the actions dialog
            // opens with the track's current state, and its choices go to a new
            // MainAudioActionListener.
            if (mainActivity.actionModeController.isActionModeActive()) {
                track.setState(toggled(track.getState()));
            } else {
                final AudioActionsDialog dialog = new AudioActionsDialog(mainActivity, track.getTrack(), track.getState());
                dialog.setListener(new MainAudioActionListener(mainActivity));
                dialog.show();
            }
        } else {
            // The selection mode is started before the state is toggled, so it is already active
            // when the video's state changes.
            if (!mainActivity.actionModeController.isActionModeActive()) {
                mainActivity.actionModeController.startActionMode(ContentType.VIDEO);
            }
            ((VideoItem) item).setState(toggled(((VideoItem) item).getState()));
        }
    }

    // Only a DEFAULT item is selected (IN_QUERY) and only a selected one unselected
    private static DownloadState toggled(final DownloadState state)
    {
        // Any other state passes through unchanged, so a tap on an IN_PROCESS or DOWNLOADED row
        // selects nothing.
        return state == DownloadState.DEFAULT ? DownloadState.IN_QUERY
                : state == DownloadState.IN_QUERY ? DownloadState.DEFAULT : state;
    }

    @Override
    public final void onStatusChanged(final AudioTrackItem item, final DownloadState old, final DownloadState _new)
    {
        // The track and its old and new states are ignored, and the whole selection state is
        // recomputed each time.
        MainActivity.refreshSelectionState(mainActivity);
    }

    @Override
    public final void onStateChanged(final VideoItem item, final DownloadState oldState, final DownloadState newState)
    {
        MainActivity.refreshSelectionState(mainActivity);
    }

    @Override
    public final void onItemChanged(final VideoItem item)
    {
        // Only a DEFAULT video starts a download. The state is set to IN_PROCESS_QUERY first, so a
        // second request for the same row is ignored even if it arrives before the thread runs.
        if (item.getState() == DownloadState.DEFAULT) {
            item.setState(DownloadState.IN_PROCESS_QUERY);
            // The runnable takes a list, so the single video is wrapped in a new VideoItemList,
            // and its ActionModeCallback is given the VIDEO type.
            final VideoItemList videos = new VideoItemList();
            videos.add(item);
            (new Thread(new VideoDownloadRunnable(new ActionModeCallback(mainActivity.actionModeController, ContentType.VIDEO), videos))).start();
        }
    }
}
