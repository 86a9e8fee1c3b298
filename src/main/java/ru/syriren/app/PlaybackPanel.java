package ru.syriren.app;

import android.view.View;

/**
 * The main screen's video loader: a video search, a user's videos, videos with a user and own
 * videos. Each load shows the footer loading with its retry listener, marks a request pending and
 * runs its task on a new thread.
 */
final class PlaybackPanel {

    final MainActivity activity;

    PlaybackPanel(MainActivity activity) {
        this.activity = activity;
    }

    private void start(View.OnClickListener retryListener, Runnable task) {
        activity.videoListView.startLoading();
        activity.videoListView.getFooter().setRetryListener(retryListener);
        activity.isRequestPending = true;
        (new Thread(task)).start();
    }

    /**
     * Videos found by the query, 30 a page from offset.
     */
    void playUrlAt(String query, long offset) {
        start(new PlayTrackListener(this, query, offset), new LoadPlaylistTask(this, query, offset));
    }

    /**
     * The user's videos, 50 a page from offset.
     */
    static void seekTo(PlaybackPanel owner, long uid, long offset) {
        owner.start(new SeekToPositionListener(owner, uid, offset), new LoadTracksTask(owner, uid, offset));
    }

    /**
     * Videos with the user, 30 a page from offset.
     */
    static void seekForward(PlaybackPanel owner, long uid, long offset) {
        // The retry listener asks for the page after the one given, so this page is given as one
        // page back.
        owner.start(new SeekForwardListener(owner, uid, offset - 30L), new UserVideosTask(owner, uid, offset));
    }

    static void seekForwardTrack(PlaybackPanel owner, long offset) {
        owner.playAtPosition(offset);
    }

    /**
     * Own videos, 30 a page from offset.
     */
    void playAtPosition(long offset) {
        start(new PlayAtPositionListener(this, offset), new UserVideosTask(this, 0L, offset));
    }
}
