package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает loadUserVideos с позицией, увеличенной на 50.
 */
final class UserVideosNextPageListener implements View.OnClickListener {

    final VideoLoader owner;
    final long userId;
    final long position;

    UserVideosNextPageListener(VideoLoader owner, long userId, long position) {
        this.owner = owner;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Footer retry uses the same step of 50 as the paging action, e.g. position 50 requests
        // 100.
        VideoLoader.loadUserVideos(owner, userId, position + 50L);
    }

}
