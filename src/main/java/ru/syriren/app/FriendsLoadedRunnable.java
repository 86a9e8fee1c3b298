package ru.syriren.app;

import android.view.View;

import java.util.ArrayList;

import com.vkclient.api.model.VkUser;

/**
 * Will add friends when they loaded in {@link LoadFriendsTask}
 */
final class FriendsLoadedRunnable implements Runnable {

    final LoadFriendsTask task;

    final ArrayList<VkUser> friends;

    FriendsLoadedRunnable(LoadFriendsTask task, ArrayList<VkUser> friends) {
        this.task = task;
        this.friends = friends;
    }

    @Override
    public void run() {
        // An empty page adds nothing and installs no load-more listeners, which ends paging.
        for (VkUser user : friends) {
            // Add user item to list view
            task.loader.activity.userListView.addUser(user);
        }

        // Further pages are only offered when this page was not empty
        if (friends.size() > 0) {
            task.loader.activity.userListView.setPagingListener(new LoadMoreFriendsListener(task.loader, task.offset));

            task.loader.activity.userListView.getFooter().setRetryListener(new LoadMoreFriendsRowListener(task.loader, task.offset));
        }

        // Hide status row
        task.loader.activity.userListView.getFooter().setVisibility(View.GONE);

        // The active search is reapplied so newly added users are filtered like the ones already
        // shown.
        if (task.loader.activity.searchQuery.length() > 0) {
            task.loader.activity.userListView.filter(task.loader.activity.searchQuery);
        }
    }
}
