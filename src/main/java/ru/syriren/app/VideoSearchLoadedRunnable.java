/*
 * Applies one loaded search page on the UI thread. Its videos are appended, next-page handlers are
 * set for a non-empty page, and the request is marked finished. The footer is then hidden,
 * download states refreshed and the current text filter applied again.
 */
package ru.syriren.app;

import android.view.View;

import com.vkclient.api.model.VkVideo;

import java.util.ArrayList;

/**
 * Задача отображения загруженных данных на экране
 */
final class VideoSearchLoadedRunnable implements Runnable {

    final VideoSearchTask task;
    final ArrayList<VkVideo> videos;

    VideoSearchLoadedRunnable(VideoSearchTask task, ArrayList<VkVideo> videos) {
        this.task = task;
        this.videos = videos;
    }

    @Override
    public void run() {
        final VideoLoader owner = task.owner;
        final String query = task.query;
        // Offset of this page; both next-page handlers add 30 to it.
        final long offset = task.offset;
        // addItem is called once per video, in list order.
        for (VkVideo video : videos) {
            owner.activity.videoListView.addItem(video);
        }
        // Next-page handlers are installed only for a non-empty page. Both continue from offset +
        // 30 through search, e.g. 30 becomes 60.
        if (videos.size() > 0) {
            owner.activity.videoListView.setPagingListener(new VideoSearchPagingListener(owner, query, offset));
            owner.activity.videoListView.getFooter().setRetryListener(new VideoSearchNextPageListener(owner, query, offset));
        }
        // The pending flag is cleared on every outcome, matching the error tasks.
        owner.activity.isRequestPending = false;
        owner.activity.videoListView.getFooter().setVisibility(View.GONE);
        // Called after the new rows exist.
        owner.activity.downloadServiceConnection.updateDownloadState();
        // Reapplied after the rows are added, so new rows follow the current search text.
        if (owner.activity.searchQuery.length() > 0) {
            owner.activity.videoListView.filter(owner.activity.searchQuery);
        }
    }

}
