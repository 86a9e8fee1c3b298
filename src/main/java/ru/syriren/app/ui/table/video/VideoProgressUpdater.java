/*
 * Moves a video's progress bar on its current row and refreshes the whole list at a few progress
 * values.
 */
package ru.syriren.app.ui.table.video;

import android.view.View;
import android.widget.ProgressBar;

import ru.syriren.app.R;

final class VideoProgressUpdater implements ProgressListener {
    final VideoListAdapter adapter;
    VideoProgressUpdater(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onProgress(VideoItem item, int progress) {
        // An item with no row is skipped.
        Object obj = item.getView();
        if (obj != null) {
            View view = (View)obj;
            ProgressBar bar = (ProgressBar)view.findViewById(R.id.downloadProgressBar);
            bar.setProgress(progress);
            // update information at 15%, 30%, 45%, 60%, 75%, 90%
            if (progress == 15) {
                adapter.notifyDataSetChanged();
            } else if (progress == 30) {
                adapter.notifyDataSetChanged();
            } else if (progress == 45) {
                adapter.notifyDataSetChanged();
            } else if (progress == 60) {
                adapter.notifyDataSetChanged();
            } else if (progress == 75) {
                adapter.notifyDataSetChanged();
            } else if (progress == 90) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
