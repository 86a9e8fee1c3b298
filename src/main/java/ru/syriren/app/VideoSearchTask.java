/*
 * Worker-thread job started by VideoLoader.search. It runs session.searchVideos for the query and
 * offset and posts one of four UI-thread runnables: the loaded one carries the list, the others
 * only this task. The error runnables read the owner from the task; the loaded one also reads the
 * query and offset to build the next-page handlers.
 */
package ru.syriren.app;

import com.vkclient.api.model.VkVideo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Фоновая загрузка списка и передача результата в UI-поток.
 */
final class VideoSearchTask implements Runnable {

    final VideoLoader owner;
    final String query;
    final long offset;

    VideoSearchTask(VideoLoader owner, String query, long offset) {
        this.owner = owner;
        this.query = query;
        this.offset = offset;
    }

    /**
     * Runs off the UI thread. Each result or failure is posted back with runOnUiThread before any
     * view is touched.
     */
    @Override
    public void run() {
        try {
            // The long offset is passed through unchanged, without the int narrowing used for
            // a user's videos.
            final ArrayList<VkVideo> videos = owner.activity.session.searchVideos(query, offset);
            owner.activity.runOnUiThread(new VideoSearchLoadedRunnable(this, videos));
        } catch (IOException ex) {
            // IOException leads to the only error path that keeps the footer and its retry action.
            owner.activity.runOnUiThread(new VideoSearchNetworkErrorRunnable(this));
        } catch (NullPointerException ex) {
            // A NullPointerException is shown as an authorization error. Other non-IO exceptions
            // fall to the generic error.
            owner.activity.runOnUiThread(new VideoSearchAuthErrorRunnable(this));
        } catch (Exception ex) {
            owner.activity.runOnUiThread(new VideoSearchErrorRunnable(this));
        }
    }

}
