/*
 * One-method callback for an audio item's play state, which arrives as a plain int rather than as
 * the PlayState type.
 */
package ru.syriren.app.ui.table.audio;

/**
 * Told the play state ({@link ru.syriren.app.MediaType.PlayState}) of an item when it changes.
 */
public interface PlayProgressCallback {
    void onPlayProgress(AudioTrackItem item, int playState);
}
