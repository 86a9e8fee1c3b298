package ru.syriren.app;

import com.vkclient.api.model.VkVideo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Фоновая загрузка списка и передача результата в UI-поток.
 */
final class LoadPlaylistTask implements Runnable {

    final PlaybackPanel owner;
    final String playlistUrl;
    final long limit;

    LoadPlaylistTask(PlaybackPanel owner, String playlistUrl, long limit) {
        this.owner = owner;
        this.playlistUrl = playlistUrl;
        this.limit = limit;
    }

    /**
     * Runs off the UI thread. Each result or failure is posted back with runOnUiThread before any
     * view is touched.
     */
    @Override
    public void run() {
        try {
            // The long limit is passed through unchanged, without the int narrowing used for
            // albums.
            final ArrayList<VkVideo> tracks = owner.activity.session.searchVideos(playlistUrl, limit);
            owner.activity.runOnUiThread(new PlaylistLoadedRunnable(this, tracks));
        } catch (IOException ex) {
            owner.activity.runOnUiThread(new PlaylistNetworkErrorRunnable(this));
        } catch (NullPointerException ex) {
            // A NullPointerException is shown as an authorization error. Other non-IO exceptions
            // fall to the generic error.
            owner.activity.runOnUiThread(new PlaylistAuthErrorRunnable(this));
        } catch (Exception ex) {
            owner.activity.runOnUiThread(new PlaylistVideosErrorRunnable(this));
        }
    }

}
