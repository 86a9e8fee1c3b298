/*
 * Footer click handler set after a non-empty search page. It searches the same query again from 30
 * past the page it was built for.
 */
package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает search с позицией, увеличенной на 30.
 */
final class VideoSearchNextPageListener implements View.OnClickListener {

    final VideoLoader owner;
    final String query;
    /**
     * Offset of the page just shown, e.g. 0 for the first page, so a click asks for 30.
     */
    final long offset;

    VideoSearchNextPageListener(VideoLoader owner, String query, long offset) {
        this.owner = owner;
        this.query = query;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        // Footer retry uses the same step of 30 as VideoSearchPagingListener, so both request the
        // same page.
        owner.search(query, offset + 30L);
    }

}
