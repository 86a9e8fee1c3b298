/*
 * Ends a user-videos request that failed on authorization, on the UI thread. It clears the
 * activity's request-pending flag, hides the list footer and shows the authorization error as a
 * long toast.
 */
package ru.syriren.app;

import android.view.View;
import android.widget.Toast;

/**
 * Задача отображения сообщения об ошибке авторизации.
 */
final class UserVideosAuthErrorRunnable implements Runnable {

    final UserVideosTask task;

    UserVideosAuthErrorRunnable(UserVideosTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.activity.isRequestPending = false;
        // Reached when loading threw NullPointerException. The footer is hidden rather than set to
        // ERROR as in the network case.
        task.owner.activity.videoListView.getFooter().setVisibility(View.GONE);
        Toast.makeText(task.owner.activity.getApplicationContext(),
                task.owner.activity.getString(R.string.api_authorization_error),
                Toast.LENGTH_LONG).show();
    }

}
