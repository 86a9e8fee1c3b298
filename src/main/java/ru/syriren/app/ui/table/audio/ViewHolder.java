/*
 * Has no logic: its package-private fields are filled and read by this package's list code, and
 * each one is null until set.
 */
package ru.syriren.app.ui.table.audio;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Caches the row's child views so rebinding skips the findViewById lookups.
 */
final class ViewHolder {
    TextView artistView;
    TextView titleView;
    TextView durationView;
    TextView bitrateView;
    ImageButton playButton;
    ProgressBar downloadProgressBar;
    SeekBar seekBar;
}
