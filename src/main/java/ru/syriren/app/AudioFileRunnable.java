package ru.syriren.app;

import android.app.ProgressDialog;

import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;

/**
 * Minimal placeholder until stage 4b's AudioFileRunnable lands (it takes over this file): removes
 * the track's downloaded file and record, then closes the wait dialog.
 */
final class AudioFileRunnable implements Runnable {

    final AudioFileHandler owner;
    final com.a.a.a.f audio;
    final ProgressDialog dialog;

    AudioFileRunnable(AudioFileHandler owner, com.a.a.a.f audio, ProgressDialog dialog) {
        this.owner = owner;
        this.audio = audio;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final DownloadDatabase database = DownloadDatabase.getInstance(owner.activity);
        final DownloadRecord record = database.find(audio);
        if (record != null) {
            database.remove(record);
        }
        owner.activity.runOnUiThread(dialog::dismiss);
    }
}
