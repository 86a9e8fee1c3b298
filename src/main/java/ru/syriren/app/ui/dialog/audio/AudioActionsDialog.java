/*
 * Builds a list dialog for one track whose rows depend on its download state, then maps the tapped
 * row back to an action and calls the matching listener method. The rows are kept as string
 * resource ids in actions, so the same array gives the labels and, by position, the action chosen.
 * The state is captured at construction and passed on for play.
 */
package ru.syriren.app.ui.dialog.audio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Arrays;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.R;

/**
 * The actions for a tapped track: search its artist, play it, add it to or remove it from the
 * user's audios, add it to a playlist, and download it (when not downloaded or downloading) or
 * remove its download (when downloaded).
 */
public final class AudioActionsDialog implements DialogInterface.OnClickListener {

    /**
     * Always shown, in this order; the download row, if any, goes after them.
     */
    private static final int[] ACTIONS = {R.string.audio_search_artist, R.string.audio_play,
            R.string.audio_add_vk, R.string.audio_delete_vk, R.string.audio_add_to_album};

    private final com.vkclient.api.model.VkAudio audio;
    private final DownloadState state;
    private final int[] actions;
    private final AlertDialog.Builder builder;
    private AudioDialogListener listener = null;

    public AudioActionsDialog(Context context, com.vkclient.api.model.VkAudio audio, DownloadState state) {
        this.audio = audio;
        this.state = state;
        // The download action fits the state: download a DEFAULT track, remove a DOWNLOADED one's
        // file; a track on its way has none.
        final int download = state == DownloadState.DEFAULT ? R.string.audio_download
                : state == DownloadState.DOWNLOADED ? R.string.audio_download_delete : 0;
        // Copying with one extra slot leaves that slot last: a DEFAULT track gets six rows ending
        // in download, a DOWNLOADED one six ending in remove download, and any other state only
        // the five fixed ones.
        actions = Arrays.copyOf(ACTIONS, download == 0 ? ACTIONS.length : ACTIONS.length + 1);
        if (download != 0) {
            actions[ACTIONS.length] = download;
        }
        // Labels are resolved once here, in the same order as actions.
        final String[] items = new String[actions.length];
        for (int i = 0; i < actions.length; i++) {
            items[i] = context.getString(actions[i]);
        }
        builder = new AlertDialog.Builder(context)
                .setTitle(audio.artist + " – " + audio.title)
                .setItems(items, this);
    }

    public void setListener(AudioDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener == null) {
            return;
        }
        // which is the row position, so actions[which] is that label's resource id; with a null
        // listener the tap is ignored above.
        switch (actions[which]) {
            case R.string.audio_search_artist:   listener.onSearchArtist(audio);        break;
            case R.string.audio_play:            listener.onPlayAudio(audio, state);    break;
            case R.string.audio_add_vk:          listener.onAddToMyAudios(audio);       break;
            case R.string.audio_delete_vk:       listener.onRemoveFromMyAudios(audio);  break;
            case R.string.audio_add_to_album:    listener.onAddToPlaylist(audio);       break;
            case R.string.audio_download:        listener.onDownloadQueued(audio);      break;
            case R.string.audio_download_delete: listener.onDeleteDownload(audio);      break;
        }
    }
}
