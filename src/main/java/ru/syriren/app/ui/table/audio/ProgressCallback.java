/*
 * Callback for an audio item's download progress, given as an int percentage.
 */
package ru.syriren.app.ui.table.audio;

/**
 * Told the download progress of an item, in percent.
 */
public interface ProgressCallback {
    void onProgress(AudioTrackItem item, int progress);
}
