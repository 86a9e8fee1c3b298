package ru.syriren.app;

import android.view.View;

import com.vkclient.api.model.VkVideo;

import java.util.ArrayList;

/**
 * Задача отображения загруженных данных на экране.
 */
final class UserVideosLoadedRunnable implements Runnable {

    final UserVideosTask task;
    final ArrayList tracks;

    UserVideosLoadedRunnable(UserVideosTask task, ArrayList tracks) {
        this.task = task;
        this.tracks = tracks;
    }

    @Override
    public void run() {
        final VideoLoader owner = task.owner;
        final ArrayList<VkVideo> tracks = (ArrayList<VkVideo>) this.tracks;
        final long userId = task.userId;
        final long limit = task.limit;
        for (VkVideo track : tracks) {
            owner.activity.videoListView.addItem(track);
        }
        // Only a non-empty page installs next-page handlers. Both continue from limit + 50, e.g.
        // limit 0 requests 50 next.
        if (tracks.size() > 0) {
            owner.activity.videoListView.setPagingListener(new UserVideosPagingListener(owner, userId, limit));
            owner.activity.videoListView.getFooter().setRetryListener(new UserVideosNextPageListener(owner, userId, limit));
        }
        // The pending flag is cleared on every outcome, here and in each error task.
        owner.activity.isRequestPending = false;
        owner.activity.videoListView.getFooter().setVisibility(View.GONE);
        owner.activity.downloadServiceConnection.updateDownloadState();
        // Reapplied after the rows are added, so new rows also follow the current search text.
        if (owner.activity.searchQuery.length() > 0) {
            owner.activity.videoListView.filter(owner.activity.searchQuery);
        }
    }

}
