/*
 * Restarts every stored download whose state is not DOWNLOADED. It rebuilds the start intent
 * DownloadService reads: the folder of the stored path, the data type and the saved track or
 * video. DownloadService itself skips any that finished meanwhile.
 */
package ru.syriren.app.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.util.List;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.data.ContentType;

/**
 * Started by the repeating alarm of the downloads: starts {@link DownloadService} again for every
 * stored download that has not ended (a failed one, or one cut off with the app), into the
 * directory of its file, then stops.
 */
public final class DownloadServiceChecker extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadDatabase database = DownloadDatabase.getInstance(this);
        List<DownloadRecord> records = database.getAudios();
        // Audio and video records are checked in one pass.
        records.addAll(database.getVideos());
        for (DownloadRecord record : records) {
            if (record.getState() != DownloadState.DOWNLOADED) {
                Intent download = new Intent(this, DownloadService.class);
                // The parent of the stored path is the folder the file was written to, so the same
                // item lands at the same file name.
                download.putExtra("dir", new File(record.getPath()).getParent());
                if (record.isAudio()) {
                    download.putExtra("data_type", ContentType.AUDIO);
                    download.putExtra("audio", record.getTrack());
                } else {
                    download.putExtra("data_type", ContentType.VIDEO);
                    download.putExtra("video", record.getVideo());
                    download.putExtra("video_quality", VideoQuality.mp4_720);
                }
                startService(download);
            }
        }
        // Stops only for this start's id, so a newer start keeps it alive; START_NOT_STICKY means
        // no restart after being killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
