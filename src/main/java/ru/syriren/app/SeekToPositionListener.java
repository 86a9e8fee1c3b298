package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает seekTo с сохранённой позицией.
 */
final class SeekToPositionListener implements View.OnClickListener {

    final PlaybackPanel owner;
    final long trackId;
    final long position;

    SeekToPositionListener(PlaybackPanel owner, long trackId, long position) {
        this.owner = owner;
        this.trackId = trackId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes the stored position unchanged, unlike the forward listeners that add 30 or 50.
        PlaybackPanel.seekTo(owner, trackId, position);
    }

}
