/*
 * Restyles an item's row when its download state changes, if the item has a row.
 */
package ru.syriren.app.ui.table.video;

import android.view.View;

import ru.syriren.app.MediaType.DownloadState;

final class VideoStateListener implements StateChangeListener {
    final VideoListAdapter adapter;
    VideoStateListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onStateChanged(VideoItem item, DownloadState oldState, DownloadState newState) {
        Object obj = item.getView();
        if (obj != null) {
            View view = (View)obj;
            // The state is read back from the item rather than taken from newState.
            VideoListAdapter.applyState(view, item.getState());
        }
    }
}
