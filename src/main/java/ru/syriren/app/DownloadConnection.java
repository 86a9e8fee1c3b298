/*
 * Each download call starts the service with the directory, type and audio as extras. It binds so
 * this object is registered as a listener, and it arms a repeating alarm that starts
 * DownloadServiceChecker. The service calls back on its own thread, and each report is passed to
 * the UI thread as a DownloadChangedRunnable. updateDownloadState is the pull side: it copies the
 * states stored in the download database onto the listed rows.
 */
package ru.syriren.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.data.ContentType;
import ru.syriren.app.downloader.DownloadService;
import ru.syriren.app.downloader.DownloadServiceChecker;
import ru.syriren.app.ui.table.audio.AudioTrackItem;
import ru.syriren.app.ui.table.video.VideoItem;

/**
 * The main screen's connection to {@link DownloadService}: starts the downloads of audios, and
 * shows what the service reports of each download on its row.
 */
final class DownloadConnection implements ServiceConnection, DownloadService.Listener
{
    final MainActivity activity;

    DownloadConnection(final MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    // Starts the download of the audio into the audio directory, as VideoDownloadRunnable does
    // for videos, with the same checker alarm
    final void download(final com.vkclient.api.model.VkAudio audio)
    {
        final Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra("dir", AppPreferences.getAudioDirectory(activity.getApplicationContext()));
        intent.putExtra("data_type", ContentType.AUDIO);
        intent.putExtra("audio", audio);
        activity.startService(intent);
        // Flag 0 binds without creating the service; startService on the line above has already
        // started it.
        activity.bindService(intent, this, 0);
        final Intent checkerIntent = new Intent(activity.getApplicationContext(), DownloadServiceChecker.class);
        // The context, request code 0 and intent are the same on every call, so the same
        // PendingIntent comes back and setRepeating replaces the earlier alarm instead of adding a
        // second one.
        final PendingIntent service = PendingIntent.getService(activity.getApplicationContext(), 0, checkerIntent, 0);
        // The first check comes 30 s from now on the clock counting since boot, then one every 120
        // s; the WAKEUP type fires even while the device sleeps.
        final long triggerAt = SystemClock.elapsedRealtime() + 30000L;
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, 120000L, service);
    }

    // Shows the stored download states on their rows, as after loading a page; rows without a
    // record keep theirs (selected or queued)
    final void updateDownloadState()
    {
        final DownloadDatabase store = DownloadDatabase.getInstance(activity);
        // Audio and video records are matched in their own lists, because ids are looked up per
        // type.
        for (final DownloadRecord record : store.getAudios())
        {
            final AudioTrackItem item = activity.audioListView.findItemById(record.getId());
            if (item != null)
                item.setState(record.getState());
        }
        for (final DownloadRecord record : store.getVideos())
        {
            final VideoItem item = activity.videoListView.findItemById(record.getId());
            if (item != null)
                item.setState(record.getState());
        }
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service)
    {
        ((DownloadService.DownloadBinder) service).addListener(this);
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name)
    {
    }

    // Called on the service's thread: the row is changed on the UI thread
    @Override
    public final void onDownloadChanged(final ContentType type, final long id, final DownloadState state, final int progress)
    {
        activity.runOnUiThread(new DownloadChangedRunnable(this, type, id, state, progress));
    }
}
