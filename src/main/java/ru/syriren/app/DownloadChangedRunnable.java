/*
 * This is the UI-thread step for DownloadConnection.onDownloadChanged, and it carries one report
 * from the service.
 */
package ru.syriren.app;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.data.ContentType;
import ru.syriren.app.ui.table.audio.AudioTrackItem;
import ru.syriren.app.ui.table.video.VideoItem;

/**
 * Shows a reported download state and progress on the row of the audio or video, if it is listed.
 */
final class DownloadChangedRunnable implements Runnable
{
    final DownloadConnection owner;
    final ContentType type;
    final long id;
    final DownloadState state;
    final int progress;

    DownloadChangedRunnable(final DownloadConnection connection, final ContentType contentType, final long itemId,
            final DownloadState downloadState, final int downloadProgress)
    {
        owner = connection;
        type = contentType;
        id = itemId;
        state = downloadState;
        progress = downloadProgress;
    }

    @Override
    public final void run()
    {
        final MainActivity activity = owner.activity;
        // Any type other than AUDIO is looked up in the video list.
        if (ContentType.AUDIO == type) {
            final AudioTrackItem item = activity.audioListView.findItemById(id);
            // A null item means the row is not in the loaded list, and the report is dropped for
            // it.
            if (item != null) {
                item.setState(state);
                item.setProgress(progress);
            }
        } else {
            final VideoItem item = activity.videoListView.findItemById(id);
            if (item != null) {
                item.setState(state);
                item.setProgress(progress);
            }
        }
        // This runs even when no row matched, so the action mode title's selected count and size
        // follow every state change.
        MainActivity.refreshSelectionState(activity);
    }
}
