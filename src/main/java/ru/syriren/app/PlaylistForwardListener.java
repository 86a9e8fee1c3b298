package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает playUrlAt с позицией, увеличенной на 30.
 */
final class PlaylistForwardListener implements View.OnClickListener {

    final PlaybackPanel owner;
    final String playlistUrl;
    final long position;

    PlaylistForwardListener(PlaybackPanel owner, String playlistUrl, long position) {
        this.owner = owner;
        this.playlistUrl = playlistUrl;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Footer retry uses the same step of 30 as PlaylistForwardAction, so both request the same
        // page.
        owner.playUrlAt(playlistUrl, position + 30L);
    }

}
