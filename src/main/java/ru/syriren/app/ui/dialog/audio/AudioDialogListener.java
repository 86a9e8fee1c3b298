package ru.syriren.app.ui.dialog.audio;

import ru.syriren.app.MediaType.DownloadState;

/**
 * Hears the action chosen in the audio actions dialog for its track.
 */
public interface AudioDialogListener {
    void onSearchArtist(com.a.a.a.f audio);

    void onPlayAudio(com.a.a.a.f audio, DownloadState state);

    void onAddToMyAudios(com.a.a.a.f audio);

    void onRemoveFromMyAudios(com.a.a.a.f audio);

    void onAddToPlaylist(com.a.a.a.f audio);

    void onDownloadQueued(com.a.a.a.f audio);

    /**
     * Removes the track's download.
     */
    void onDownloadAudio(com.a.a.a.f audio);
}
