/*
 * Worker-thread job that fetches one page of own videos (user id 0) or of videos with a user, then
 * posts the result to the UI thread. Failures go to a shared LoadErrorRunnable whose message
 * matches the exception.
 */
package ru.syriren.app;

import com.vkclient.api.model.VkVideo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Фоновая загрузка видеозаписей с пользователем (или своих, при userId 0) и передача результата в
 * UI-поток.
 */
final class VideosWithUserTask implements Runnable {

    final VideoLoader owner;
    final long userId;
    final long offset;

    VideosWithUserTask(VideoLoader owner, long userId, long offset) {
        this.owner = owner;
        this.userId = userId;
        this.offset = offset;
    }

    @Override
    public void run() {
        try {
            // Own videos take the long offset as is; the user call narrows it to int.
            final ArrayList<VkVideo> videos = userId == 0L
                    ? owner.activity.session.getOwnPlaylists(offset)
                    : owner.activity.session.getUserVideos(userId, (int) offset);
            owner.activity.runOnUiThread(new VideosWithUserLoadedRunnable(this, videos));
        } catch (IOException ex) {
            // IOException maps to the network message, NullPointerException to authorization, and
            // anything else to the generic videos error.
            owner.activity.runOnUiThread(new LoadErrorRunnable(owner.activity, owner.activity.videoListView, R.string.network_error));
        } catch (NullPointerException ex) {
            owner.activity.runOnUiThread(new LoadErrorRunnable(owner.activity, owner.activity.videoListView, R.string.api_authorization_error));
        } catch (Exception ex) {
            owner.activity.runOnUiThread(new LoadErrorRunnable(owner.activity, owner.activity.videoListView, R.string.videos_get_error));
        }
    }

}
