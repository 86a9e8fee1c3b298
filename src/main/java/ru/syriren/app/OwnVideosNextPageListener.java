/*
 * Button handler for the next page of the user's own videos: it asks VideoLoader for the page 30
 * past the stored offset, so offset 60 loads from 90.
 */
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
        // The 30 is added to the stored offset, the offset of the page shown last.
        VideoLoader.loadOwnVideos(owner, offset + 30L);
    }

}
