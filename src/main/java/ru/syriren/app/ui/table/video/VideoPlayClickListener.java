/*
 * Plays the row's video when the row body is tapped. The play button has its own download
 * listener.
 */
package ru.syriren.app.ui.table.video;

import android.view.View;
import android.widget.ImageButton;

import ru.syriren.app.R;

final class VideoPlayClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    VideoPlayClickListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        // The row's item is read from the play button's tag.
        ImageButton btn = (ImageButton)v.findViewById(R.id.playButton);
        ((VideoItem)btn.getTag()).play();
    }
}
