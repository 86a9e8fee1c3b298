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
    final long ownerId;

    LoadMoreFriendsListener(FriendsLoader loader, long ownerId) {
        this.loader = loader;
        this.ownerId = ownerId;
    }

    @Override
    public void onLoadMore() {
        loader.loadFriends(ownerId + 200);
    }
}
