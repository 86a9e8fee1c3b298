package ru.syriren.app;

import android.view.View;

import com.a.a.a.m;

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
        // The unchecked cast relies on the task always posting a list of m.
        final ArrayList<m> tracks = (ArrayList<m>) this.tracks;
        final long artistId = task.artistId;
        for (m track : tracks) {
            owner.activity.tracksView.addTrack(track);
        }
        // Handlers are installed only for a non-empty page. They receive artistId alone, with no
        // page offset.
        if (tracks.size() > 0) {
            owner.activity.tracksView.setPagingListener(new ArtistForwardAction(owner, artistId));
            owner.activity.tracksView.getFooter().setRetryListener(new ArtistSeekListener(owner, artistId));
        }
        owner.activity.tracksView.getFooter().setVisibility(View.GONE);
        // Reapplied after the rows are added, so new rows follow the current artist filter.
        if (owner.activity.artistQuery.length() > 0) {
            owner.activity.tracksView.setFilter(owner.activity.artistQuery);
        }
    }

}
