/*
 * Passes size changes to the item's current row through SizeTextRunnable.
 */
package ru.syriren.app.ui.table.video;

import android.view.View;

final class VideoSizeUpdater implements SizeListener {
    final VideoListAdapter adapter;
    VideoSizeUpdater(VideoListAdapter adapter) {
        this.adapter = adapter;
    }    
    @Override
    public void onSizeChanged(VideoItem item, int size) {
        // Nothing happens when the item has no row.
        Object obj = item.getView();
        if (obj != null) {
            final View view = (View)obj;
            // Posting runs the label update on the UI thread.
            view.post(new SizeTextRunnable(this, view, size));
        }
    }
}
