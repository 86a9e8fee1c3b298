package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает loadOwnVideos с сохранённой позицией.
 */
final class OwnVideosRetryListener implements View.OnClickListener {

    final VideoLoader owner;
    final long position;

    OwnVideosRetryListener(VideoLoader owner, long position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Calls the instance method with the position fixed at construction, with no step added.
        owner.loadOwnVideos(position);
    }

}
