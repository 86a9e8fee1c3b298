package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает seekForward с позицией, увеличенной на 30.
 */
final class SeekForwardListener implements View.OnClickListener {

    final PlaybackPanel owner;
    final long trackId;
    final long position;

    SeekForwardListener(PlaybackPanel owner, long trackId, long position) {
        this.owner = owner;
        this.trackId = trackId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The step of 30 is added on every click; the stored position itself stays fixed from
        // construction.
        PlaybackPanel.seekForward(owner, trackId, position + 30L);
    }

}
