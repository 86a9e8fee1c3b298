/*
 * Callback that gets both the previous and the new download state, so a listener can react to the
 * transition itself.
 */
package ru.syriren.app.ui.table.audio;

import ru.syriren.app.MediaType.DownloadState;

/**
 * Told when an item's download state changes.
 */
public interface StatusCallback {
    void onStatusChanged(AudioTrackItem item, DownloadState old, DownloadState _new);
}
