package ru.syriren.app;

import com.vkclient.api.model.VkVideo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Фоновая загрузка списка и передача результата в UI-поток.
 */
final class LoadTracksTask implements Runnable {

    final PlaybackPanel owner;
    final long albumId;
    final long limit;

    LoadTracksTask(PlaybackPanel owner, long albumId, long limit) {
        this.owner = owner;
        this.albumId = albumId;
        this.limit = limit;
    }

    /**
     * Runs off the UI thread. Every outcome, success or failure, is posted back with
     * runOnUiThread, so views are only touched there.
     */
    @Override
    public void run() {
        try {
            // getPlaylistsOfUser takes an int, so limit is narrowed here.
            final ArrayList<VkVideo> tracks = owner.activity.session.getPlaylistsOfUser(albumId, (int) limit);
            owner.activity.runOnUiThread(new TracksLoadedRunnable(this, tracks));
        } catch (IOException ex) {
            owner.activity.runOnUiThread(new TracksNetworkErrorRunnable(this));
        } catch (NullPointerException ex) {
            owner.activity.runOnUiThread(new TracksAuthErrorRunnable(this));
        } catch (Exception ex) {
            owner.activity.runOnUiThread(new TracksVideosErrorRunnable(this));
        }
    }

}
