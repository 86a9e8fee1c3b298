/*
 * Runs on the worker thread started by the action mode's download action, and hands each queued
 * audio track to the main activity's download service connection, in list order.
 */
package ru.syriren.app;

import ru.syriren.app.ui.table.audio.AudioTrackItem;
import ru.syriren.app.ui.table.audio.TrackList;

final class AudioQueueRunnable implements Runnable
{
    final ActionModeCallback owner;
    final TrackList audioList;

    AudioQueueRunnable(final ActionModeCallback callback, final TrackList list)
    {
        owner = callback;
        audioList = list;
    }

    @Override
    public final void run()
    {
        for (final AudioTrackItem track : audioList) {
            owner.owner.mainActivity.downloadServiceConnection.download(track.getTrack());
        }
    }
}
