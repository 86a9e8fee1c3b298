package ru.syriren.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Minimal placeholder until stage 4b's DownloadConnection (the connection to DownloadService)
 * lands: it takes over this file. Downloads nothing.
 */
final class DownloadConnection implements ServiceConnection {

    final MainActivity activity;

    DownloadConnection(MainActivity activity) {
        this.activity = activity;
    }

    void download(com.a.a.a.f audio) {
    }

    void updateDownloadState() {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
