/*
 * Releases user items that scroll just out of view and asks UserListView's paging listener for
 * more when the last row shows.
 */
package ru.syriren.app.ui.table.user;

import android.util.Log;
import android.widget.AbsListView;

final class UserListScrollListener implements AbsListView.OnScrollListener {
    final UserListView listView;
    UserListScrollListener(UserListView listView) {
        this.listView = listView;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This unbinds the item one row above the first visible row.
        if (firstVisibleItem > 0) {
            try {
                // For example, with first 5, visible 10 and total 40, index 4 is unbound here and
                // index 15 below.
                UserItem item = listView.items.get(firstVisibleItem - 1);
                item.unbind();
                Log.i(UserListView.logTag, "upper cleared: "  + item.getData().surname);
            } catch (IndexOutOfBoundsException e) {
                // NO-OP
            }
        }

        // When the last row is on screen, nextIndex equals totalItemCount and onLoadMore is called.
        // An empty list with no visible rows also matches, since 0 equals 0.
        int nextIndex = firstVisibleItem + visibleItemCount;
        if (totalItemCount == nextIndex) {
            if (listView.pagingListener != null) {
                listView.pagingListener.onLoadMore();
            }
        } else if (totalItemCount > nextIndex) {
            // This is the item just below the last visible row. An index past the list's end is
            // ignored by the catch.
            try {
                UserItem item = listView.items.get(nextIndex);
                item.unbind();
                Log.i(UserListView.logTag, "lower cleared: "  + item.getData().surname);
            } catch (IndexOutOfBoundsException e) {
                // NO-OP
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
