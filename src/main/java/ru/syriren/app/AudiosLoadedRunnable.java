/*
 * Runs on the UI thread after LoadAudiosTask. It appends the fetched tracks, arms paging from this
 * page's offset, hides the loading footer and reapplies the search filter.
 */
package ru.syriren.app;

import android.view.View;

import com.vkclient.api.model.VkAudio;

import java.util.ArrayList;

final class AudiosLoadedRunnable implements Runnable {

    final LoadAudiosTask task;
    final ArrayList<VkAudio> tracks;

    AudiosLoadedRunnable(LoadAudiosTask task, ArrayList<VkAudio> tracks) {
        this.task = task;
        this.tracks = tracks;
    }

    @Override
    public void run() {
        final AudioLoader owner = task.owner;
        final long offset = task.offset;
        // Rows are appended, not replaced; only AudioLoader.open clears the list.
        for (VkAudio track : tracks) {
            owner.activity.audioListView.addTrack(track);
        }
        // Handlers are installed only for a non-empty page. They receive the offset of this
        // page, and ask for the page after it.
        if (tracks.size() > 0) {
            owner.activity.audioListView.setPagingListener(new AudioPagingListener(owner, offset));
            owner.activity.audioListView.getFooter().setRetryListener(new AudioNextPageListener(owner, offset));
        }
        // The footer is hidden for empty and non-empty pages alike.
        owner.activity.audioListView.getFooter().setVisibility(View.GONE);
        // Reapplied after the rows are added, so new rows follow the current search filter.
        if (owner.activity.searchQuery.length() > 0) {
            owner.activity.audioListView.filter(owner.activity.searchQuery);
        }
    }

}
