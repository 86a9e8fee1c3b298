/*
 * Keeps the activity's searchQuery and searchActive in step with the search text and filters
 * userListView on every change.
 */
package ru.syriren.app;

import android.support.v7.widget.SearchView;

final class UserSearchListener implements SearchView.OnQueryTextListener {

    final UsersActivity activity;

    UserSearchListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (activity.searchActive && query.length() == 0) {
            activity.searchActive = false;
        } else {
            activity.searchActive = true;
        }
        activity.searchQuery = query;
        activity.userListView.filter(activity.searchQuery);
        return true;
    }
}
