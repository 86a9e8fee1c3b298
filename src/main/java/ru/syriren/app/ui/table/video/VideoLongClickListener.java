/*
 * Opens the options for a video row on a long press.
 */
package ru.syriren.app.ui.table.video;

import android.view.View;
import android.widget.ImageButton;

import ru.syriren.app.R;

final class VideoLongClickListener implements View.OnLongClickListener {
    final VideoListAdapter adapter;
    VideoLongClickListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }    
    @Override
    public boolean onLongClick(View v) {
        // The item is found through the play button's tag, set on every bind.
        ImageButton btn = (ImageButton)v.findViewById(R.id.playButton);
        ((VideoItem)btn.getTag()).showOptions();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }    
}
