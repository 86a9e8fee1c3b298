/*
 * setBitrate stores the value on the track before calling this.
 */
package ru.syriren.app.ui.table.audio;

/**
 * Told the bitrate (kbit/s) of an item once it is known.
 */
public interface BitrateCallback {
    void onBitrate(AudioTrackItem item, int bitrate);
}
