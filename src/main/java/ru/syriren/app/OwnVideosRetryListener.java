/*
 * Retry button handler for the own-videos list: it repeats the request at the offset it was built
 * with, so a failed page at 30 is requested again at 30.
 */
package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает loadOwnVideos с сохранённой позицией.
 */
final class OwnVideosRetryListener implements View.OnClickListener {

    final VideoLoader owner;
    final long offset;

    OwnVideosRetryListener(VideoLoader owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        // Calls the instance method with the offset fixed at construction, with no step added.
        owner.loadOwnVideos(offset);
    }

}
