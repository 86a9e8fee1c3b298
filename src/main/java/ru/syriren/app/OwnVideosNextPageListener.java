package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает loadOwnVideos со значением, увеличенным на 30.
 */
final class OwnVideosNextPageListener implements View.OnClickListener {

    final VideoLoader owner;
    final long offset;

    OwnVideosNextPageListener(VideoLoader owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        // The 30 is added to offset itself, since this listener stores no separate position.
        VideoLoader.loadOwnVideos(owner, offset + 30L);
    }

}
