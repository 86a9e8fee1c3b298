/*
 * Runs on the worker thread started by the action mode's download action. For each queued video it
 * starts and binds the download service, passing the video directory, content type, video and a
 * fixed quality as extras, and arms a repeating alarm that runs the download service checker. An
 * empty list starts no service and sets no alarm.
 */
package ru.syriren.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import ru.syriren.app.data.ContentType;
import ru.syriren.app.downloader.DownloadService;
import ru.syriren.app.downloader.DownloadServiceChecker;
import ru.syriren.app.downloader.VideoQuality;
import ru.syriren.app.ui.table.video.VideoItem;
import ru.syriren.app.ui.table.video.VideoItemList;

final class VideoDownloadRunnable implements Runnable
{
    final ActionModeCallback owner;
    final VideoItemList videoList;

    VideoDownloadRunnable(final ActionModeCallback callback, final VideoItemList list)
    {
        owner = callback;
        videoList = list;
    }

    @Override
    public final void run()
    {
        for (final VideoItem video : videoList) {
            final DownloadConnection downloadConnection = owner.owner.mainActivity.downloadServiceConnection;
            final com.vkclient.api.model.VkVideo videoItem = video.getVideo();
            // Each video gets its own start intent, so the service receives one start request per
            // video.
            final Intent intent = new Intent(downloadConnection.activity, DownloadService.class);
            intent.putExtra("dir", AppPreferences.getVideoDirectory(downloadConnection.activity.getApplicationContext()));
            intent.putExtra("data_type", ContentType.VIDEO);
            intent.putExtra("video", videoItem);
            // Every video is requested at mp4_720; no quality is read per item.
            intent.putExtra("video_quality", VideoQuality.mp4_720);
            // startService keeps the service running on its own. bindService with flags 0, which
            // lacks BIND_AUTO_CREATE, only attaches downloadConnection to that running service,
            // and it is repeated for each video.
            downloadConnection.activity.startService(intent);
            downloadConnection.activity.bindService(intent, downloadConnection, 0);
            // Schedule the download service checker to run repeatedly
            final Intent checkerIntent = new Intent(downloadConnection.activity.getApplicationContext(), DownloadServiceChecker.class);
            // Request code 0 and flags 0 return the same PendingIntent for equal checker intents.
            // setRepeating with an already scheduled PendingIntent replaces that alarm, so the
            // loop leaves a single alarm timed from the last video.
            final PendingIntent service = PendingIntent.getService(downloadConnection.activity.getApplicationContext(), 0, checkerIntent, 0);
            // First check after 30000 ms (30 s), then every 120000 ms (2 min). The alarm
            // counts from boot and wakes the device.
            final long triggerAt = SystemClock.elapsedRealtime() + 30000L;
            ((AlarmManager) downloadConnection.activity.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, 120000L, service);
        }
    }
}
