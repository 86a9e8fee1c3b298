/*
 * Ends a user-videos request that failed with a general error, on the UI thread. It clears the
 * activity's request-pending flag, hides the list footer and shows the video-list error as a long
 * toast.
 */
package ru.syriren.app;

import android.view.View;
import android.widget.Toast;

/**
 * Задача отображения сообщения об ошибке получения списка видео.
 */
final class UserVideosErrorRunnable implements Runnable {

    final UserVideosTask task;

    UserVideosErrorRunnable(UserVideosTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.activity.isRequestPending = false;
        // Reached for any exception other than IOException or NullPointerException. The footer is
        // hidden rather than set to ERROR.
        task.owner.activity.videoListView.getFooter().setVisibility(View.GONE);
        Toast.makeText(task.owner.activity.getApplicationContext(),
                task.owner.activity.getString(R.string.videos_get_error),
                Toast.LENGTH_LONG).show();
    }

}
