package ru.syriren.app;

import android.view.View;

import com.vkclient.api.model.VkAudio;

import java.util.ArrayList;

final class ArtistTracksLoadedRunnable implements Runnable {

    final ArtistTracksTask task;
    final ArrayList tracks;

    ArtistTracksLoadedRunnable(ArtistTracksTask task, ArrayList tracks) {
        this.task = task;
        this.tracks = tracks;
    }

    @Override
    public void run() {
        final ArtistPanel owner = task.owner;
        // The unchecked cast relies on the task always posting a list of VkAudio.
        final ArrayList<VkAudio> tracks = (ArrayList<VkAudio>) this.tracks;
        final long artistId = task.artistId;
        for (VkAudio track : tracks) {
            owner.activity.audioListView.addTrack(track);
        }
        // Handlers are installed only for a non-empty page. They receive artistId, the offset of
        // this page, and ask for the page after it.
        if (tracks.size() > 0) {
            owner.activity.audioListView.setPagingListener(new ArtistForwardAction(owner, artistId));
            owner.activity.audioListView.getFooter().setRetryListener(new ArtistSeekListener(owner, artistId));
        }
        owner.activity.audioListView.getFooter().setVisibility(View.GONE);
        // Reapplied after the rows are added, so new rows follow the current artist filter.
        if (owner.activity.searchQuery.length() > 0) {
            owner.activity.audioListView.filter2(owner.activity.searchQuery);
        }
    }

}
