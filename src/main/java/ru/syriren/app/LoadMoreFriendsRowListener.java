/*
 * The tap counterpart of LoadMoreFriendsListener with the same 200 step, so a stored offset of 400
 * loads offset 600 when the status row is tapped.
 */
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
    final long offset;

    LoadMoreFriendsRowListener(FriendsLoader loader, long offset) {
        this.loader = loader;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        loader.loadFriends(offset + 200);
    }
}
