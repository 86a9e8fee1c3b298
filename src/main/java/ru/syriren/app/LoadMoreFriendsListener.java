/*
 * A scroll paging hook for the friends list in steps of 200: a stored offset of 0 loads offset 200
 * the next time the list reaches its end.
 */
package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;

/**
 * Loads the next page of friends when the list is scrolled to its end
 */
final class LoadMoreFriendsListener implements PagingListener {

    final FriendsLoader loader;

    /**
     * The offset of the page shown last; the next page starts 200 further.
     */
    final long offset;

    LoadMoreFriendsListener(FriendsLoader loader, long offset) {
        this.loader = loader;
        this.offset = offset;
    }

    @Override
    public void onLoadMore() {
        loader.loadFriends(offset + 200);
    }
}
