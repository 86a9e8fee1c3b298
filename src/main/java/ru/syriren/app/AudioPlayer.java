/*
 * Two instances exist, an internal one and an external one. play looks up the download record only
 * when the row is DOWNLOADED, and uses the audio's url when there is no record.
 */
package ru.syriren.app;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;

/**
 * Plays a track: the internal player with its own MediaPlayer, the external one in the app the
 * system picks for it (ACTION_VIEW). A downloaded track plays from its file, any other from its
 * stream (url).
 */
final class AudioPlayer implements MediaPlayer.OnPreparedListener {

    final MainActivity activity;
    final boolean external;
    /**
     * Used only by the internal player, and null while nothing is loaded.
     */
    MediaPlayer player = null;

    AudioPlayer(MainActivity activity, boolean external) {
        this.activity = activity;
        this.external = external;
    }

    void play(com.vkclient.api.model.VkAudio audio, DownloadState state) {
        String path = null;
        if (state == DownloadState.DOWNLOADED) {
            final DownloadRecord record = DownloadDatabase.getInstance(activity).find(audio);
            if (record != null) {
                path = record.getPath();
            }
        }
        if (external) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path == null ? Uri.parse(audio.url) : Uri.fromFile(new File(path)), "audio/*");
            activity.startActivity(intent);
        } else {
            // One track at a time: the one playing stops.
            stop();
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            try {
                player.setDataSource(path == null ? audio.url : path);
                // Preparation is asynchronous, so play returns before any sound starts; onPrepared
                // starts playback.
                player.prepareAsync();
            } catch (IOException ex) {
                // If the data source cannot be set, the new player is released and none is kept.
                stop();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    /**
     * Does nothing when no player exists, so it may be called more than once, as play and
     * onDestroy do.
     */
    void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
