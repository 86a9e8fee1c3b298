package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает playUrlAt с сохранёнными параметрами.
 */
final class PlayTrackListener implements View.OnClickListener {

    final PlaybackPanel owner;
    final String url;
    final long trackId;

    PlayTrackListener(PlaybackPanel owner, String url, long trackId) {
        this.owner = owner;
        this.url = url;
        this.trackId = trackId;
    }

    @Override
    public void onClick(View v) {
        // Both the url and the value are fixed at construction. The value is passed on as is,
        // without a step.
        owner.playUrlAt(url, trackId);
    }

}
