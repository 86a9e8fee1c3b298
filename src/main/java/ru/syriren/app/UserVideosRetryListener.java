/*
 * Click handler that repeats a user's-videos request at exactly the offset first asked for.
 * VideoLoader installs it as the footer's retry action whenever it starts such a load.
 */
package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает loadUserVideos с сохранённой позицией.
 */
final class UserVideosRetryListener implements View.OnClickListener {

    final VideoLoader owner;
    final long userId;
    /**
     * Offset of the request being retried.
     */
    final long offset;

    UserVideosRetryListener(VideoLoader owner, long userId, long offset) {
        this.owner = owner;
        this.userId = userId;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        // Passes the stored offset unchanged, unlike the forward listeners that add 30 or 50.
        VideoLoader.loadUserVideos(owner, userId, offset);
    }

}
