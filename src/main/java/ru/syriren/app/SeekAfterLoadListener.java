package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает seekTo с позицией, увеличенной на 50.
 */
final class SeekAfterLoadListener implements View.OnClickListener {

    final PlaybackPanel owner;
    final long trackId;
    final long position;

    SeekAfterLoadListener(PlaybackPanel owner, long trackId, long position) {
        this.owner = owner;
        this.trackId = trackId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Footer retry uses the same step of 50 as the paging action, e.g. position 50 requests
        // 100.
        PlaybackPanel.seekTo(owner, trackId, position + 50L);
    }

}
