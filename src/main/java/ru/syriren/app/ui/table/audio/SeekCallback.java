/*
 * Two reports per audio item, both as percentages: how far playback has got and how far buffering
 * has reached.
 */
package ru.syriren.app.ui.table.audio;

/**
 * Told the play position and the buffered position of an item, in percent of the track.
 */
public interface SeekCallback {
    void onSeek(AudioTrackItem item, int progress);

    void onSecondaryProgress(AudioTrackItem item, int progress);
}
