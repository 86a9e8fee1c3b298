/*
 * Callback fired on every progress set on a video item, even when the value repeats.
 */
package ru.syriren.app.ui.table.video;

/**
 * Told the download progress of a video item, in percent.
 */
public interface ProgressListener {
    void onProgress(VideoItem item, int progress);
}
