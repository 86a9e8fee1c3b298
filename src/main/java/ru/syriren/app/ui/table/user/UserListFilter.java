/*
 * Narrows UserListAdapter's users to those whose compacted name contains the compacted query.
 * performFiltering runs off the UI thread and builds the result, and publishResults then swaps it
 * into the adapter and refreshes the list.
 */
package ru.syriren.app.ui.table.user;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

final class UserListFilter extends Filter {
    final UserListAdapter adapter;
    UserListFilter(UserListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    protected FilterResults performFiltering(CharSequence cs) {
        FilterResults results = new FilterResults();
        if (cs != null && cs.length() > 0) {
            ArrayList<UserItem> filtered = new ArrayList<UserItem>();
            for (UserItem item : adapter.items) {
                String s = item.toString();
                // The query is compacted the same way as UserItem.toString. For example, "Ivan P"
                // becomes "ivanp", which matches the key "ivanpetrov".
                if (s.contains(cs.toString().replaceAll("\\s", "").toLowerCase(new Locale("en")))) {
                    filtered.add(item);
                }
            }
            results.count = filtered.size();
            results.values = filtered;
        } else {
            // An empty or null query returns the backing list itself rather than a copy.
            synchronized(this) {
                results.count = adapter.items.size();
                results.values = adapter.items;
            }
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence cs, FilterResults results) {
        // A null result leaves the current rows unchanged.
        if (results.values != null) {
            adapter.filteredItems = (ArrayList<UserItem>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
