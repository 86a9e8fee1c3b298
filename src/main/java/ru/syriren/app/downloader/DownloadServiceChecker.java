package ru.syriren.app.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Minimal placeholder until stage 4b's DownloadServiceChecker lands: it takes over this file.
 */
public final class DownloadServiceChecker extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
