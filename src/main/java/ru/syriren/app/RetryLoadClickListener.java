package ru.syriren.app;

import android.view.View;

final class RetryLoadClickListener implements View.OnClickListener {

    // Owner
    final FriendsLoader loader;

    /**
     * The user id is captured at load time, so a retry reloads the same list.
     */
    final long ownerId;

    RetryLoadClickListener(FriendsLoader loader, long ownerId) {
        this.loader = loader;
        this.ownerId = ownerId;
    }

    @Override
    public void onClick(View v) {
        // Reload friends
        loader.loadFriends(ownerId);
    }
}
