package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;

/**
 * Обработчик подгрузки следующей порции списка аудиозаписей.
 */
final class ArtistForwardAction implements PagingListener {

    final ArtistPanel owner;
    final long artistId;

    ArtistForwardAction(ArtistPanel owner, long artistId) {
        this.owner = owner;
        this.artistId = artistId;
    }

    @Override
    public void onLoadMore() {
        ArtistPanel.loadPage(owner, artistId + 100L);
    }

}
