package ru.syriren.app;

import android.view.View;

import com.vkclient.api.model.VkVideo;

import java.util.ArrayList;

/**
 * Задача отображения загруженных данных на экране
 */
final class VideoSearchLoadedRunnable implements Runnable {

    final VideoSearchTask task;
    final ArrayList tracks;

    VideoSearchLoadedRunnable(VideoSearchTask task, ArrayList tracks) {
        this.task = task;
        this.tracks = tracks;
    }

    @Override
    public void run() {
        final VideoLoader owner = task.owner;
        final ArrayList<VkVideo> tracks = (ArrayList<VkVideo>) this.tracks;
        final String query = task.query;
        final long limit = task.limit;
        for (VkVideo track : tracks) {
            owner.activity.videoListView.addItem(track);
        }
        // Next-page handlers are installed only for a non-empty page. Both continue from limit +
        // 30 through search, e.g. 30 becomes 60.
        if (tracks.size() > 0) {
            owner.activity.videoListView.setPagingListener(new VideoSearchPagingListener(owner, query, limit));
            owner.activity.videoListView.getFooter().setRetryListener(new VideoSearchNextPageListener(owner, query, limit));
        }
        // The pending flag is cleared on every outcome, matching the error tasks.
        owner.activity.isRequestPending = false;
        owner.activity.videoListView.getFooter().setVisibility(View.GONE);
        owner.activity.downloadServiceConnection.updateDownloadState();
        // Reapplied after the rows are added, so new rows follow the current search text.
        if (owner.activity.searchQuery.length() > 0) {
            owner.activity.videoListView.filter(owner.activity.searchQuery);
        }
    }

}
