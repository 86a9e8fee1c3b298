/*
 * Shared by audio rows, video rows and stored download records to say how far each item has got in
 * downloading.
 */
package ru.syriren.app.MediaType;

/**
 * Download state of an audio or video item: not queued, selected for download, taken into the
 * download queue, downloading, downloaded.
 */
public enum DownloadState {
    DEFAULT,
    IN_QUERY,
    IN_PROCESS_QUERY,
    IN_PROCESS,
    DOWNLOADED
}
