package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: загружает страницу аудиозаписей после сохранённой позиции.
 */
final class ArtistSeekListener implements View.OnClickListener {

    final ArtistPanel owner;
    final long artistId;

    ArtistSeekListener(ArtistPanel owner, long artistId) {
        this.owner = owner;
        this.artistId = artistId;
    }

    @Override
    public void onClick(View v) {
        ArtistPanel.loadPage(owner, artistId + 100L);
    }

}
