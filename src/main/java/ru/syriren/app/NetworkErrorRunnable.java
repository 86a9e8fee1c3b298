/*
 * Switches the friends list footer to the RETRY state and shows a long network_error toast,
 * reaching the activity through owner.loader; it touches views, so it has to run on the UI thread.
 */
package ru.syriren.app;

import android.widget.Toast;

import ru.syriren.app.ui.table.TableRowState;

final class NetworkErrorRunnable implements Runnable {

    final LoadFriendsTask owner;

    NetworkErrorRunnable(LoadFriendsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Show retry state
        owner.loader.activity.userListView.getFooter().setState(TableRowState.RETRY);

        // Add toast notification about network problems
        Toast.makeText(owner.loader.activity.getApplicationContext(), owner.loader.activity.getString(R.string.network_error),
                Toast.LENGTH_LONG).show();
    }
}
