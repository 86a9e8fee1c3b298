/*
 * Click handler that loads the same user's videos from 50 past the stored offset. Owner, user and
 * offset are fixed when it is built, so every click asks for the same page.
 */
package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает loadUserVideos с позицией, увеличенной на 50.
 */
final class UserVideosNextPageListener implements View.OnClickListener {

    final VideoLoader owner;
    final long userId;
    /**
     * Offset of the page already shown; the click adds 50 to it.
     */
    final long offset;

    UserVideosNextPageListener(VideoLoader owner, long userId, long offset) {
        this.owner = owner;
        this.userId = userId;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        // Footer retry uses the same step of 50 as the paging action, e.g. offset 50 requests
        // 100.
        VideoLoader.loadUserVideos(owner, userId, offset + 50L);
    }

}
