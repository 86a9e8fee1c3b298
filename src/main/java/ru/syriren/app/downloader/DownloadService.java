package ru.syriren.app.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Minimal placeholder until stage 4b's DownloadService lands: it takes over this file.
 */
public final class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
