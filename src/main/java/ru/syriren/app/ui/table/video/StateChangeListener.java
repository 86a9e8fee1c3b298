/*
 * Callback fired only on a real change of a video item's download state, with its old and new
 * values.
 */
package ru.syriren.app.ui.table.video;

import ru.syriren.app.MediaType.DownloadState;

/**
 * Told when a video item's download state changes.
 */
public interface StateChangeListener {
    void onStateChanged(VideoItem item, DownloadState oldState, DownloadState newState);
}
