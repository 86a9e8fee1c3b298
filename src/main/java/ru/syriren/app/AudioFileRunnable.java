/*
 * Runs on a worker thread: it looks up the audio's download record, removes it if one exists, and
 * then posts AudioFileRemovedRunnable to the UI thread.
 */
package ru.syriren.app;

import android.app.ProgressDialog;

import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;

/**
 * Removes the downloaded file and the record of an audio off the UI thread, then puts its row back
 * and closes the wait dialog on the UI thread.
 */
final class AudioFileRunnable implements Runnable
{
    final AudioFileHandler owner;
    final com.vkclient.api.model.VkAudio audio;
    final ProgressDialog dialog;

    AudioFileRunnable(final AudioFileHandler handler, final com.vkclient.api.model.VkAudio track, final ProgressDialog waitDialog)
    {
        owner = handler;
        audio = track;
        dialog = waitDialog;
    }

    @Override
    public final void run()
    {
        final DownloadDatabase database = DownloadDatabase.getInstance(owner.activity);
        final DownloadRecord record = database.find(audio);
        // No record means there is nothing to remove, but the UI step still runs so the wait
        // dialog closes.
        if (record != null) {
            database.remove(record);
        }
        // The row and the dialog are views, so they are changed only on the UI thread.
        owner.activity.runOnUiThread(new AudioFileRemovedRunnable(this));
    }
}
