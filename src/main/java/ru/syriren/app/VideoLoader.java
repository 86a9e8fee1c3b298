/*
 * Every list load of the main screen goes through here; listeners and loaded runnables call back
 * in for the next or the same page. Each call passes through start, which prepares the footer and
 * the pending flag before a worker thread fetches.
 */
package ru.syriren.app;

import android.view.View;

/**
 * The main screen's video loader: a video search, a user's videos, videos with a user and own
 * videos. Each load shows the footer loading with its retry listener, marks a request pending and
 * runs its task on a new thread.
 */
final class VideoLoader {

    final MainActivity activity;

    VideoLoader(MainActivity activity) {
        this.activity = activity;
    }

    private void start(View.OnClickListener retryListener, Runnable task) {
        activity.videoListView.startLoading();
        activity.videoListView.getFooter().setRetryListener(retryListener);
        // Set before the thread starts, so the result runnables that clear it can only run after
        // it.
        activity.isRequestPending = true;
        (new Thread(task)).start();
    }

    /**
     * Videos found by the query, 30 a page from offset.
     */
    void search(String query, long offset) {
        start(new VideoSearchRetryListener(this, query, offset), new VideoSearchTask(this, query, offset));
    }

    /**
     * The user's videos, 50 a page from offset.
     */
    static void loadUserVideos(VideoLoader owner, long uid, long offset) {
        owner.start(new UserVideosRetryListener(owner, uid, offset), new UserVideosTask(owner, uid, offset));
    }

    /**
     * Videos with the user, 30 a page from offset.
     */
    static void loadVideosWithUser(VideoLoader owner, long uid, long offset) {
        // The retry listener asks for the page after the one given, so this page is given as one
        // page back.
        owner.start(new VideosWithUserNextPageListener(owner, uid, offset - 30L), new VideosWithUserTask(owner, uid, offset));
    }

    static void loadOwnVideos(VideoLoader owner, long offset) {
        // Static form of the instance method below; it only delegates.
        owner.loadOwnVideos(offset);
    }

    /**
     * Own videos, 30 a page from offset.
     */
    void loadOwnVideos(long offset) {
        // User id 0 makes VideosWithUserTask fetch own videos, and makes its loaded runnable
        // install the own-videos paging handlers.
        start(new OwnVideosRetryListener(this, offset), new VideosWithUserTask(this, 0L, offset));
    }
}
