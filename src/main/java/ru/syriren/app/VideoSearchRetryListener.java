/*
 * Retry handler VideoLoader.search puts on the footer before each search, so a click after a
 * failure repeats exactly that request.
 */
package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает search с сохранёнными параметрами.
 */
final class VideoSearchRetryListener implements View.OnClickListener {

    final VideoLoader owner;
    final String query;
    /**
     * Offset of the request to repeat.
     */
    final long offset;

    VideoSearchRetryListener(VideoLoader owner, String query, long offset) {
        this.owner = owner;
        this.query = query;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        // Both the query and the value are fixed at construction. The value is passed on as is,
        // without a step.
        owner.search(query, offset);
    }

}
