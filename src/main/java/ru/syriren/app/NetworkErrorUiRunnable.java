/*
 * Posted by LoadFriendsTask on an IOException: switches the footer to RETRY, whose retry listener
 * set by FriendsLoader reloads the same offset, and shows a long network_error toast.
 */
package ru.syriren.app;

import android.widget.Toast;

import ru.syriren.app.ui.table.TableRowState;

final class NetworkErrorUiRunnable implements Runnable {

    final LoadFriendsTask task;

    NetworkErrorUiRunnable(LoadFriendsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Show retry state
        task.loader.activity.userListView.getFooter().setState(TableRowState.RETRY);

        // Add toast notification about network problems
        Toast.makeText(task.loader.activity.getApplicationContext(), task.loader.activity
                        .getString(R.string.network_error),
                Toast.LENGTH_LONG).show();
    }
}
