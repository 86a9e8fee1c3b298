package ru.syriren.app;

import com.google.android.gms.analytics.HitBuilders;

import ru.syriren.app.ui.table.TableRowState;

/**
 * Load friends list
 */
final class FriendsLoader {

    final UsersActivity activity;

    FriendsLoader(UsersActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call starts a new background thread for the page at the given offset.
     */
    final void loadFriends(long offset) {
        // The loading state and the retry handler are set before the thread starts, so a failure
        // reported from the thread finds both in place.
        activity.userListView.getFooter().setState(TableRowState.LOADING);

        // Retry action for this page
        activity.userListView.getFooter().setRetryListener(new RetryLoadClickListener(this, offset));

        activity.userListView.startLoading();

        // Load users in a background thread
        Thread loadFriendsThread = new Thread(new LoadFriendsTask(this, offset));
        loadFriendsThread.start();
    }

    /**
     * Reloads the friends list from the start
     */
    public void onRefresh() {
        if (MainApplication.trackingEnabled) {
            // Analytics
            ((MainApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER)
                    .send(
                            new HitBuilders.EventBuilder()
                                    .setCategory(activity.getString(R.string.analytics_category_USER_REQUEST))
                                    .setAction(activity.getString(R.string.analytics_action_GET_MY_FRIENDS))
                                    .build()
                    );
        }
        // Reset items
        activity.userListView.clear();

        // LOAD USERS
        loadFriends(0);
    }
}
