package ru.syriren.app;

import android.view.View;

/**
 * Loads the next page of friends when the status row is tapped
 */
final class LoadMoreFriendsRowListener implements View.OnClickListener {

    final FriendsLoader loader;

    /**
     * The offset of the page shown last; the next page starts 200 further.
     */
    final long ownerId;

    LoadMoreFriendsRowListener(FriendsLoader loader, long ownerId) {
        this.loader = loader;
        this.ownerId = ownerId;
    }

    @Override
    public void onClick(View v) {
        loader.loadFriends(ownerId + 200);
    }
}
