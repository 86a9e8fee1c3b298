/*
 * Carries out the actions picked in an audio track's dialog for MainActivity: searching by artist,
 * playing through the chosen player, adding to or removing from the user's VK audio list, adding
 * to a playlist, and starting or deleting a download. List changes and file deletion run on new
 * threads. Row state and dialogs are updated on the calling thread before those threads start.
 */
package ru.syriren.app;

import android.app.ProgressDialog;
import android.widget.Toast;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.ui.dialog.audio.AudioDialogListener;
import ru.syriren.app.ui.table.audio.AudioTrackItem;

final class MainAudioActionListener implements AudioDialogListener
{
    final MainActivity mainActivity;

    MainAudioActionListener(final MainActivity activity)
    {
        mainActivity = activity;
    }

    @Override
    public final void onSearchArtist(com.vkclient.api.model.VkAudio audio)
    {
        // Puts the track's artist into the search box; true submits the query at once.
        mainActivity.searchView.setQuery(audio.artist, true);
    }

    @Override
    public final void onPlayAudio(com.vkclient.api.model.VkAudio audio, DownloadState state)
    {
        // The player preference is read on every call, so a settings change applies to the next
        // track. The switch has no default, so any other value plays nothing.
        final AudioPlayerType player = AppPreferences.getCurrentAudioPlayer(mainActivity.getApplicationContext());
        switch (player) {
            case INTERNAL:
                mainActivity.internalPlayer.play(audio, state);
                break;
            case EXTERNAL:
                mainActivity.externalPlayer.play(audio, state);
                break;
        }
    }

    @Override
    public final void onAddToMyAudios(com.vkclient.api.model.VkAudio audio)
    {
        final long audioId = audio.id;
        final long ownerId = audio.ownerId;
        // A track owned by the session's user is already in their list, so only a notice is shown
        // and no request is made.
        if (ownerId == mainActivity.session.getUserId()) {
            Toast.makeText(
                mainActivity.getApplicationContext(),
                mainActivity.getString(R.string.audio_add_vk_already_added),
                Toast.LENGTH_LONG).show();
        } else {
            final AudioListRequester audioListRequester = mainActivity.audioListRequester;
            // The analytics event is sent only when tracking is on, and before the add request
            // starts on its own thread.
            if (MainApplication.trackingEnabled) {
                final com.google.android.gms.analytics.Tracker tracker = ((MainApplication) audioListRequester.activity.getApplication()).getTracker(TrackerType.APP_TRACKER);
                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory(audioListRequester.activity.getString(R.string.analytics_category_AUDIO_REQUEST))
                    .setAction(audioListRequester.activity.getString(R.string.analytics_action_ADD_AUDIO_TO_LIST))
                    .build());
            }
            (new Thread(new AddAudioRunnable(audioListRequester, audioId, ownerId))).start();
        }
    }

    @Override
    public final void onRemoveFromMyAudios(com.vkclient.api.model.VkAudio audio)
    {
        final long audioId = audio.id;
        final long ownerId = audio.ownerId;
        // Only tracks owned by the session's user can be removed. For any other owner the notice
        // is shown instead and nothing is requested.
        if (ownerId == mainActivity.session.getUserId()) {
            final AudioListRequester audioListRequester = mainActivity.audioListRequester;
            if (MainApplication.trackingEnabled) {
                final com.google.android.gms.analytics.Tracker tracker = ((MainApplication) audioListRequester.activity.getApplication()).getTracker(TrackerType.APP_TRACKER);
                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory(audioListRequester.activity.getString(R.string.analytics_category_AUDIO_REQUEST))
                    .setAction(audioListRequester.activity.getString(R.string.analytics_action_DELETE_AUDIO_FROM_LIST))
                    .build());
            }
            (new Thread(new DeleteAudioRunnable(audioListRequester, audioId))).start();
        } else {
            Toast.makeText(
                mainActivity.getApplicationContext(),
                mainActivity.getString(R.string.audio_delete_vk_already_deleted),
                Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onAddToPlaylist(com.vkclient.api.model.VkAudio audio)
    {
        MainActivity.showPlaylistDialog(mainActivity, audio);
    }

    @Override
    public final void onDownloadQueued(com.vkclient.api.model.VkAudio audio)
    {
        // findItemById gives null when the track is not in the shown list. The download still
        // starts in that case; only no row is marked.
        final AudioTrackItem trackItem = mainActivity.audioListView.findItemById(audio.id);
        if (trackItem != null) {
            trackItem.setState(DownloadState.IN_PROCESS_QUERY);
        }
        mainActivity.downloadServiceConnection.download(audio);
        MainActivity.refreshSelectionState(mainActivity);
    }

    @Override
    public final void onDeleteDownload(com.vkclient.api.model.VkAudio audio)
    {
        // The row goes back to DEFAULT before the file work starts, so the list stops showing it
        // as downloaded at once.
        final AudioTrackItem trackItem = mainActivity.audioListView.findItemById(audio.id);
        if (trackItem != null) {
            trackItem.setState(DownloadState.DEFAULT);
        }
        final AudioFileHandler audioFileHandler = mainActivity.audioFileHandler;
        // The dialog is built on the file handler's activity, cannot be cancelled by the user, and
        // is handed to the worker thread. Nothing in this method dismisses it.
        final ProgressDialog dialog = new ProgressDialog(audioFileHandler.activity);
        dialog.setMessage(audioFileHandler.activity.getString(R.string.wait));
        dialog.setCancelable(false);
        dialog.show();
        (new Thread(new AudioFileRunnable(audioFileHandler, audio, dialog))).start();
    }
}
