/*
 * Applies a loaded page of videos with a user, or of own videos, on the UI thread. The steps match
 * the search result: rows added, next-page handlers for a non-empty page, pending flag cleared,
 * footer hidden, download state refreshed, filter reapplied.
 */
package ru.syriren.app;

import android.view.View;

import com.vkclient.api.model.VkVideo;

import java.util.ArrayList;

/**
 * Задача отображения загруженных видеозаписей на экране.
 */
final class VideosWithUserLoadedRunnable implements Runnable {

    final VideosWithUserTask task;
    final ArrayList<VkVideo> videos;

    VideosWithUserLoadedRunnable(VideosWithUserTask task, ArrayList<VkVideo> videos) {
        this.task = task;
        this.videos = videos;
    }

    @Override
    public void run() {
        final VideoLoader owner = task.owner;
        for (VkVideo video : videos) {
            owner.activity.videoListView.addItem(video);
        }
        // Only a non-empty page installs next-page handlers, 30 on from this page.
        if (videos.size() > 0) {
            // User id 0 marks own videos, as set by VideoLoader.loadOwnVideos, so the own-videos
            // handlers keep later pages on that source instead of a user's.
            if (task.userId == 0L) {
                owner.activity.videoListView.setPagingListener(new OwnVideosPagingListener(owner, task.offset));
                owner.activity.videoListView.getFooter().setRetryListener(new OwnVideosNextPageListener(owner, task.offset));
            } else {
                owner.activity.videoListView.setPagingListener(new VideosWithUserPagingListener(owner, task.userId, task.offset));
                // The stored offset is this page's; a click asks for it plus 30, e.g. 30 becomes
                // 60.
                owner.activity.videoListView.getFooter().setRetryListener(new VideosWithUserNextPageListener(owner, task.userId, task.offset));
            }
        }
        owner.activity.isRequestPending = false;
        owner.activity.videoListView.getFooter().setVisibility(View.GONE);
        owner.activity.downloadServiceConnection.updateDownloadState();
        if (owner.activity.searchQuery.length() > 0) {
            owner.activity.videoListView.filter(owner.activity.searchQuery);
        }
    }

}
