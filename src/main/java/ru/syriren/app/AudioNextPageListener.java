/*
 * A retry or next-page tap handler that loads the page 100 after the stored offset, so storing the
 * current page's offset loads the next page.
 */
package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: загружает страницу аудиозаписей после сохранённой позиции.
 */
final class AudioNextPageListener implements View.OnClickListener {

    final AudioLoader owner;
    final long offset;

    AudioNextPageListener(AudioLoader owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        AudioLoader.loadPage(owner, offset + 100L);
    }

}
