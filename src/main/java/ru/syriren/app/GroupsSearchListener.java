/*
 * Filters the UsersActivity list as the search text changes, and keeps that activity's search flag
 * and query in step with it.
 */
package ru.syriren.app;

final class GroupsSearchListener implements android.support.v7.widget.SearchView.OnQueryTextListener
{
    final UsersActivity groupsActivity;

    GroupsSearchListener(final UsersActivity activity)
    {
        groupsActivity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(final String query)
    {
        // No-op
        return false;
    }

    @Override
    public final boolean onQueryTextChange(final String query)
    {
        // searchActive turns false only when it was true and the text becomes empty. Every other
        // change sets it true, including empty text while search is inactive.
        if (groupsActivity.searchActive && query.length() == 0) {
            groupsActivity.searchActive = false;
        } else {
            groupsActivity.searchActive = true;
        }
        groupsActivity.searchQuery = query;
        groupsActivity.userListView.filter(groupsActivity.searchQuery);
        return true;
    }
}
