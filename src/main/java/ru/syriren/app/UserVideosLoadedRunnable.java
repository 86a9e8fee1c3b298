/*
 * Puts a loaded page of a user's videos into the list on the UI thread, then settles the screen.
 * It reads the owner, user id and offset from the task that created it. A non-empty page gets new
 * paging and retry handlers, while an empty one leaves the handlers as they were. Then the pending
 * flag is cleared, the footer hidden, and the download states and search filter applied again.
 */
package ru.syriren.app;

import android.view.View;

import com.vkclient.api.model.VkVideo;

import java.util.ArrayList;

/**
 * Задача отображения загруженных данных на экране.
 */
final class UserVideosLoadedRunnable implements Runnable {

    final UserVideosTask task;
    final ArrayList<VkVideo> videos;

    UserVideosLoadedRunnable(UserVideosTask task, ArrayList<VkVideo> videos) {
        this.task = task;
        this.videos = videos;
    }

    @Override
    public void run() {
        final VideoLoader owner = task.owner;
        final long userId = task.userId;
        final long offset = task.offset;
        // Rows are appended in the order the request returned them.
        for (VkVideo video : videos) {
            owner.activity.videoListView.addItem(video);
        }
        // Only a non-empty page installs next-page handlers. Both continue from offset + 50, e.g.
        // offset 0 requests 50 next.
        if (videos.size() > 0) {
            owner.activity.videoListView.setPagingListener(new UserVideosPagingListener(owner, userId, offset));
            owner.activity.videoListView.getFooter().setRetryListener(new UserVideosNextPageListener(owner, userId, offset));
        }
        // The pending flag is cleared on every outcome, here and in each error task.
        owner.activity.isRequestPending = false;
        owner.activity.videoListView.getFooter().setVisibility(View.GONE);
        // Called only after the new rows are in the list.
        owner.activity.downloadServiceConnection.updateDownloadState();
        // Reapplied after the rows are added, so new rows also follow the current search text.
        if (owner.activity.searchQuery.length() > 0) {
            owner.activity.videoListView.filter(owner.activity.searchQuery);
        }
    }

}
