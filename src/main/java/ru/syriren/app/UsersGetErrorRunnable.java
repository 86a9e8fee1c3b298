/*
 * Posted by LoadFriendsTask when loading friends throws any exception other than IOException or
 * NullPointerException; it hides the footer status row and shows a long users_get_error toast.
 */
package ru.syriren.app;

import android.view.View;
import android.widget.Toast;

final class UsersGetErrorRunnable implements Runnable {

    final LoadFriendsTask task;

    UsersGetErrorRunnable(LoadFriendsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Hide status row
        task.loader.activity.userListView.getFooter().setVisibility(View.GONE);

        // Add toast notification that users could not be loaded
        Toast.makeText(task.loader.activity.getApplicationContext(), task.loader.activity
                        .getString(R.string.users_get_error),
                Toast.LENGTH_LONG).show();
    }
}
