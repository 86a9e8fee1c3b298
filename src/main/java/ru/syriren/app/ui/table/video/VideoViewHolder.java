/*
 * Has no logic: its package-private fields are filled and read by the video list code in this
 * package, and each one is null until set.
 */
package ru.syriren.app.ui.table.video;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches the row's child views so rebinding skips the findViewById lookups.
 */
final class VideoViewHolder {
    ImageView image;
    TextView title;
    TextView description;
    TextView duration;
    TextView size;
    ImageButton playButton;
    ProgressBar progressBar;
}
