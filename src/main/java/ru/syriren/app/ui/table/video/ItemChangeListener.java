/*
 * Callback fired by a video item's download method, with the item itself as the argument.
 */
package ru.syriren.app.ui.table.video;

/**
 * Told when a video item asks to be downloaded now (its download button).
 */
public interface ItemChangeListener {
    void onItemChanged(VideoItem item);
}
