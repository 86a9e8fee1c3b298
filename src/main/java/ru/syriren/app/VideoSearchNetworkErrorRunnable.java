/*
 * UI-thread end of a search that failed with IOException: it clears the pending flag, leaves the
 * footer visible in its ERROR state and shows the network-error toast.
 */
package ru.syriren.app;

import android.widget.Toast;

import ru.syriren.app.ui.table.TableRowState;

/**
 * Задача отображения сообщения об ошибке сети.
 */
final class VideoSearchNetworkErrorRunnable implements Runnable {

    /**
     * The failed task; its owner gives the activity and list.
     */
    final VideoSearchTask task;

    VideoSearchNetworkErrorRunnable(VideoSearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The footer still holds the retry listener VideoLoader.search set, which repeats the same
        // query and offset.
        task.owner.activity.isRequestPending = false;
        // Unlike the auth and generic errors, the footer stays visible in the ERROR state instead
        // of being hidden.
        task.owner.activity.videoListView.getFooter().setState(TableRowState.ERROR);
        Toast.makeText(task.owner.activity.getApplicationContext(),
                task.owner.activity.getString(R.string.network_error),
                Toast.LENGTH_LONG).show();
    }

}
