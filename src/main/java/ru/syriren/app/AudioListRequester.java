/*
 * The shared owner of the add, delete and album runnables, giving them the activity and a way to
 * toast a result from any thread.
 */
package ru.syriren.app;

/**
 * Adds audios to and removes them from the user's audios; the runnables do the requests on their
 * own threads and report the outcome in a toast.
 */
final class AudioListRequester {

    final MainActivity activity;

    AudioListRequester(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Can be called from a worker thread, because the toast is posted to the UI thread.
     */
    void report(int messageId) {
        activity.runOnUiThread(new ToastRunnable(activity, messageId));
    }
}
