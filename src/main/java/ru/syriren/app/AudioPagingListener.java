/*
 * A scroll paging hook: when the list asks for more, it loads the page 100 after the stored
 * offset. For example, a stored 0 loads offset 100.
 */
package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;

/**
 * Обработчик подгрузки следующей порции списка аудиозаписей.
 */
final class AudioPagingListener implements PagingListener {

    final AudioLoader owner;
    final long offset;

    AudioPagingListener(AudioLoader owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onLoadMore() {
        AudioLoader.loadPage(owner, offset + 100L);
    }

}
