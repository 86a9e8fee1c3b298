/*
 * Starts the download of the video whose row holds the pressed play button.
 */
package ru.syriren.app.ui.table.video;

import android.view.View;
import android.widget.ImageButton;

final class VideoButtonClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    VideoButtonClickListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
    /**
     * getView sets the button's tag to the current VideoItem on every bind.
     */
    @Override
    public void onClick(View v) {
        ((VideoItem)((ImageButton)v).getTag()).download();
    }
}
