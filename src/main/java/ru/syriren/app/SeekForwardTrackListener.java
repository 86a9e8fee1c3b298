package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает seekForwardTrack со значением, увеличенным на 30.
 */
final class SeekForwardTrackListener implements View.OnClickListener {

    final PlaybackPanel owner;
    final long trackId;

    SeekForwardTrackListener(PlaybackPanel owner, long trackId) {
        this.owner = owner;
        this.trackId = trackId;
    }

    @Override
    public void onClick(View v) {
        // The 30 is added to trackId itself, since this listener stores no separate position.
        PlaybackPanel.seekForwardTrack(owner, trackId + 30L);
    }

}
