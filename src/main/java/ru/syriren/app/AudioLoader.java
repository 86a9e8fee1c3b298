/*
 * Keeps the current audio source and starts page loads. Each load runs LoadAudiosTask on a new
 * thread and arms the footer for retry before the request starts.
 */
package ru.syriren.app;

/**
 * The main screen's audio loader: own audios, a user's audios or wall audios, or an audio search,
 * 100 a page. The source of the list is kept here; the tasks and handlers carry the page offset.
 */
final class AudioLoader {

    final MainActivity activity;
    /**
     * Whose audios (own when the user's id), whether from the wall, or the search query (null
     * unless searching).
     */
    long userId;
    boolean wall;
    String query;

    AudioLoader(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the audio list and loads the first page of the given source.
     */
    void open(long userId, boolean wall, String query) {
        // These are set before the list is cleared and the load starts, because LoadAudiosTask
        // copies them when it is made.
        this.userId = userId;
        this.wall = wall;
        this.query = query;
        activity.audioListView.clearItems();
        loadPage(this, 0L);
    }

    /**
     * Static so the paging and retry listeners can call it. Example: loading offset 200 installs a
     * retry listener holding 100, and a tap then asks for 100 + 100 = 200 again.
     */
    static void loadPage(AudioLoader owner, long offset) {
        owner.activity.audioListView.startLoading();
        // The retry listener asks for the page after the one given, so this page is given as one
        // page back.
        owner.activity.audioListView.getFooter().setRetryListener(new AudioNextPageListener(owner, offset - 100L));
        (new Thread(new LoadAudiosTask(owner, offset))).start();
    }
}
