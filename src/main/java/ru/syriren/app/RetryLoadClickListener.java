package ru.syriren.app;

import android.view.View;

final class RetryLoadClickListener implements View.OnClickListener {

    // Owner
    final FriendsLoader loader;

    /**
     * The offset is captured at load time, so a retry reloads the same page.
     */
    final long offset;

    RetryLoadClickListener(FriendsLoader loader, long offset) {
        this.loader = loader;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        // Reload friends
        loader.loadFriends(offset);
    }
}
