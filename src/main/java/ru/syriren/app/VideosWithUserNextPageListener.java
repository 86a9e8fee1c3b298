/*
 * Click handler that loads the videos with a user from 30 past its stored offset. VideoLoader also
 * installs it as the retry handler, built one page back, so that click repeats the failed page.
 */
package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает loadVideosWithUser с позицией, увеличенной на 30.
 */
final class VideosWithUserNextPageListener implements View.OnClickListener {

    final VideoLoader owner;
    final long userId;
    final long offset;

    VideosWithUserNextPageListener(VideoLoader owner, long userId, long offset) {
        this.owner = owner;
        this.userId = userId;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        // The step of 30 is added on every click; the stored offset itself stays fixed from
        // construction.
        VideoLoader.loadVideosWithUser(owner, userId, offset + 30L);
    }

}
