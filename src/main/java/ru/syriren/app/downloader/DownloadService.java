/*
 * IntentService queues the start intents and handles them one at a time on one worker thread, so
 * downloads never overlap. Each intent finds any stored record and skips finished ones. It then
 * stores a new IN_PROCESS record, streams the file with percent reports, stores the final state
 * and reports once more. Clients add listeners through DownloadBinder; all binders share one list.
 */
package ru.syriren.app.downloader;

import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.vkclient.api.model.VkAudio;
import com.vkclient.api.model.VkVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.data.ContentType;

/**
 * Downloads the media file of the audio ("audio", its url) or video ("video", its url) of each
 * start into the directory "dir", one start after another on the service's worker thread. Each
 * download is kept as a {@link DownloadRecord} in the store, and its state and progress are
 * reported to the listeners of the bound clients.
 */
public final class DownloadService extends IntentService {

    /**
     * Told of every change of a download's state or progress (in percent), on the worker thread.
     */
    public interface Listener {
        void onDownloadChanged(ContentType type, long id, DownloadState state, int progress);
    }

    /**
     * What a bound client gets: it adds its listener here.
     */
    public final class DownloadBinder extends Binder {
        public void addListener(Listener listener) {
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    /**
     * Copy-on-write, so the worker can iterate while a client adds on another thread; contains
     * keeps each listener once.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DownloadDatabase database = DownloadDatabase.getInstance(this);
        // == works because a deserialized enum is the same constant; a missing extra counts as
        // video.
        boolean audio = ContentType.AUDIO == intent.getSerializableExtra("data_type");
        VkAudio track = (VkAudio) intent.getSerializableExtra("audio");
        VkVideo video = (VkVideo) intent.getSerializableExtra("video");
        DownloadRecord stored = audio ? database.find(track) : database.find(video);
        // A start repeated after the download ended (the checker's alarm, a second request) is
        // not downloaded again
        if (stored != null && stored.getState() == DownloadState.DOWNLOADED)
            return;
        DownloadRecord record = audio ? new DownloadRecord(track) : new DownloadRecord(video);
        File dir = new File(intent.getStringExtra("dir"));
        String name = audio ? track.artist + " - " + track.title + ".mp3" : video.title + ".mp4";
        // Characters not allowed in file names become underscores, e.g. artist "AC/DC" and title
        // "Live: Part 1" give "AC_DC - Live_ Part 1.mp3".
        File file = new File(dir, name.replaceAll("[\\\\/:*?\"<>|]", "_"));
        record.setPath(file.getPath());
        // Stored as IN_PROCESS before any byte is fetched, so a download cut off with the process
        // stays unfinished in the store.
        record.setState(DownloadState.IN_PROCESS);
        try {
            database.put(record);
            report(record);
            // A folder that can't be made shows up as the output stream's FileNotFoundException,
            // an IOException handled below.
            dir.mkdirs();
            URLConnection connection = new URL(audio ? track.url : video.url).openConnection();
            // getContentLength gives -1 when the length is unknown, which the checks below treat
            // as no total.
            long length = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Computed in long, e.g. 3000000 of 12000000 bytes gives 25; with no length it
                    // stays 0.
                    int progress = length > 0 ? (int) (done * 100 / length) : 0;
                    // Reports only when the whole percent changes, so at most about a hundred per
                    // file, not one per 8 KB buffer.
                    if (progress != record.getProgress()) {
                        record.setProgress(progress);
                        report(record);
                    }
                }
            }
            // Ending early against a known length counts as failure; with length -1 the test is
            // never true.
            if (done < length)
                throw new IOException("Cut off after " + done + " of " + length + " bytes");
            // Forced to 100, since with an unknown length progress stayed 0.
            record.setProgress(100);
            record.setState(DownloadState.DOWNLOADED);
        } catch (IOException e) {
            // The record stays unfinished, so that DownloadServiceChecker starts it again
            e.printStackTrace();
            record.setState(DownloadState.IN_PROCESS_QUERY);
        }
        // Stored on both outcomes; a failing store here is only logged, and the last report still
        // goes out.
        try {
            database.put(record);
        } catch (IOException e) {
            e.printStackTrace();
        }
        report(record);
    }

    /**
     * Runs on the worker thread, so a listener that updates views must post to the UI thread
     * itself.
     */
    private void report(DownloadRecord record) {
        for (Listener listener : listeners)
            listener.onDownloadChanged(record.isAudio() ? ContentType.AUDIO : ContentType.VIDEO,
                    record.getId(), record.getState(), record.getProgress());
    }
}
