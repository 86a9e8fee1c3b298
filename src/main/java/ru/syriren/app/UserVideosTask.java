/*
 * Worker-thread job for one page of a user's videos. It fetches the list from the activity's
 * session and posts exactly one runnable to the UI thread, chosen by outcome: loaded, IOException,
 * NullPointerException or any other Exception.
 */
package ru.syriren.app;

import com.vkclient.api.model.VkVideo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Фоновая загрузка списка и передача результата в UI-поток.
 */
final class UserVideosTask implements Runnable {

    final VideoLoader owner;
    final long userId;
    final long offset;

    UserVideosTask(VideoLoader owner, long userId, long offset) {
        this.owner = owner;
        this.userId = userId;
        this.offset = offset;
    }

    /**
     * Runs off the UI thread. Every outcome, success or failure, is posted back with
     * runOnUiThread, so views are only touched there.
     */
    @Override
    public void run() {
        try {
            // getPlaylistsOfUser takes an int, so offset is narrowed here.
            final ArrayList<VkVideo> videos = owner.activity.session.getPlaylistsOfUser(userId, (int) offset);
            // The loaded runnable gets this task, so it can read the owner, user and offset of the
            // page.
            owner.activity.runOnUiThread(new UserVideosLoadedRunnable(this, videos));
        } catch (IOException ex) {
            owner.activity.runOnUiThread(new UserVideosNetworkErrorRunnable(this));
        } catch (NullPointerException ex) {
            owner.activity.runOnUiThread(new UserVideosAuthErrorRunnable(this));
        } catch (Exception ex) {
            // Any other Exception ends here, so a failed fetch still posts a runnable.
            owner.activity.runOnUiThread(new UserVideosErrorRunnable(this));
        }
    }

}
