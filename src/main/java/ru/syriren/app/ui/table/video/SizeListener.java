/*
 * Callback fired by setSize after the size has been written into the item's video.
 */
package ru.syriren.app.ui.table.video;

/**
 * Told the size of a video item in bytes once it is known.
 */
public interface SizeListener {
    void onSizeChanged(VideoItem item, int size);
}
