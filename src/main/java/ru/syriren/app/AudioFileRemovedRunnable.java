/*
 * This is the UI-thread step that follows AudioFileRunnable; it reads the audio and the dialog
 * from that task.
 */
package ru.syriren.app;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.ui.table.audio.AudioTrackItem;

/**
 * After AudioFileRunnable: the audio's row, if listed, is back to DEFAULT and the wait dialog is
 * closed.
 */
final class AudioFileRemovedRunnable implements Runnable
{
    final AudioFileRunnable task;

    AudioFileRemovedRunnable(final AudioFileRunnable runnable)
    {
        task = runnable;
    }

    @Override
    public final void run()
    {
        // findItemById gives null when the audio is not in the shown list; then only the dialog is
        // closed.
        final AudioTrackItem item = task.owner.activity.audioListView.findItemById(task.audio.id);
        if (item != null) {
            item.setState(DownloadState.DEFAULT);
        }
        // The dialog is dismissed whether or not a row was found, so it never stays open.
        task.dialog.dismiss();
    }
}
