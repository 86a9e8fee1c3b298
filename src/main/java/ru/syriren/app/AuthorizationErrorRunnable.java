/*
 * Posted to the UI thread by LoadFriendsTask when loading friends throws a NullPointerException;
 * it hides the footer status row rather than switching it to RETRY and shows a long
 * api_authorization_error toast.
 */
package ru.syriren.app;

import android.view.View;
import android.widget.Toast;

final class AuthorizationErrorRunnable implements Runnable {

    final LoadFriendsTask task;

    AuthorizationErrorRunnable(LoadFriendsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Hide status row
        task.loader.activity.userListView.getFooter().setVisibility(View.GONE);

        // Add toast notification about the authorization error
        Toast.makeText(task.loader.activity.getApplicationContext(), task.loader.activity
                        .getString(R.string.api_authorization_error),
                Toast.LENGTH_LONG).show();
    }
}
