package ru.syriren.app;

import android.view.View;

import com.vkclient.api.model.VkVideo;

import java.util.ArrayList;

/**
 * Задача отображения загруженных видеозаписей на экране.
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
        final PlaybackPanel owner = task.owner;
        for (VkVideo video : videos) {
            owner.activity.videoListView.addItem(video);
        }
        // Only a non-empty page installs next-page handlers, 30 on from this page.
        if (videos.size() > 0) {
            if (task.userId == 0L) {
                owner.activity.videoListView.setPagingListener(new ForwardCompletionAction(owner, task.limit));
                owner.activity.videoListView.getFooter().setRetryListener(new SeekForwardTrackListener(owner, task.limit));
            } else {
                owner.activity.videoListView.setPagingListener(new SeekForwardAction(owner, task.userId, task.limit));
                owner.activity.videoListView.getFooter().setRetryListener(new SeekForwardListener(owner, task.userId, task.limit));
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
