/*
 * Interface AudioActionsDialog calls, one method per row, each with the dialog's track.
 */
package ru.syriren.app.ui.dialog.audio;

import ru.syriren.app.MediaType.DownloadState;

/**
 * Hears the action chosen in the audio actions dialog for its track.
 */
public interface AudioDialogListener {
    void onSearchArtist(com.vkclient.api.model.VkAudio audio);

    /**
     * state is the one captured when the dialog was built, so it may differ from the track's state
     * by the time of the tap.
     */
    void onPlayAudio(com.vkclient.api.model.VkAudio audio, DownloadState state);

    void onAddToMyAudios(com.vkclient.api.model.VkAudio audio);

    void onRemoveFromMyAudios(com.vkclient.api.model.VkAudio audio);

    void onAddToPlaylist(com.vkclient.api.model.VkAudio audio);

    void onDownloadQueued(com.vkclient.api.model.VkAudio audio);

    /**
     * Removes the track's download.
     */
    void onDeleteDownload(com.vkclient.api.model.VkAudio audio);
}
