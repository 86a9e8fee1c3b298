/*
 * The albumIds field tells the two runs apart. If fetching the albums throws, an error toast is
 * posted and albumIds stays null, so no dialog appears. A tap on an album starts
 * AddToAlbumRunnable on a new thread with the chosen album's id.
 */
package ru.syriren.app;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.LinkedHashMap;

/**
 * The playlist dialog: lists the user's audio albums, and the chosen one gets the audio. It runs
 * twice: first on a background thread, where it loads the albums, then on the UI thread, where it
 * shows them.
 */
final class PlaylistDialog implements Runnable, DialogInterface.OnClickListener {

    final MainActivity activity;
    final com.vkclient.api.model.VkAudio audio;
    /**
     * Null until the albums are fetched; once it is set, the next run takes the dialog branch.
     */
    private Long[] albumIds = null;
    private String[] titles;

    PlaylistDialog(MainActivity activity, com.vkclient.api.model.VkAudio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void run() {
        if (albumIds == null) {
            try {
                final LinkedHashMap<Long, String> albums = activity.session.getAudioAlbums();
                // Both arrays come from the same LinkedHashMap in its order, so titles[i] names
                // album albumIds[i]. An empty map gives an empty list dialog.
                titles = albums.values().toArray(new String[0]);
                albumIds = albums.keySet().toArray(new Long[0]);
                // titles and albumIds are set before this post, so the run on the UI thread finds
                // them filled.
                activity.runOnUiThread(this);
            } catch (Exception ex) {
                activity.runOnUiThread(new ToastRunnable(activity, R.string.audio_albums_get_error));
            }
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.audio_add_to_album)
                    .setItems(titles, this)
                    .show();
        }
    }

    /**
     * which is the tapped row's index into titles, and the same index picks the matching id.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new Thread(new AddToAlbumRunnable(activity.audioListRequester, audio, albumIds[which]))).start();
    }
}
