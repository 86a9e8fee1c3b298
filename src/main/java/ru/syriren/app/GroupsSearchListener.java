package ru.syriren.app;

final class GroupsSearchListener implements android.support.v7.widget.fa
{
    final GroupsActivity groupsActivity;

    GroupsSearchListener(final GroupsActivity activity)
    {
        groupsActivity = activity;
    }

    @Override
    public final boolean a(final String query)
    {
        // No-op
        return false;
    }

    @Override
    public final boolean b(final String query)
    {
        // Search switches off only when it was active and the query turns empty. Any other change,
        // including an empty query while inactive, marks it active.
        if (groupsActivity.isSearchActive && query.length() == 0) {
            groupsActivity.isSearchActive = false;
        } else {
            groupsActivity.isSearchActive = true;
        }
        groupsActivity.searchQuery = query;
        // The filter runs on every text change, empty query included.
        groupsActivity.groupListView.filter(groupsActivity.searchQuery);
        return true;
    }
}
