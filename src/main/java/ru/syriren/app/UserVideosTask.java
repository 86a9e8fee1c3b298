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
    final long limit;

    UserVideosTask(VideoLoader owner, long userId, long limit) {
        this.owner = owner;
        this.userId = userId;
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
            final ArrayList<VkVideo> tracks = owner.activity.session.getPlaylistsOfUser(userId, (int) limit);
            owner.activity.runOnUiThread(new UserVideosLoadedRunnable(this, tracks));
        } catch (IOException ex) {
            owner.activity.runOnUiThread(new UserVideosNetworkErrorRunnable(this));
        } catch (NullPointerException ex) {
            owner.activity.runOnUiThread(new UserVideosAuthErrorRunnable(this));
        } catch (Exception ex) {
            owner.activity.runOnUiThread(new UserVideosErrorRunnable(this));
        }
    }

}
