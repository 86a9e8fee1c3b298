/*
 * Measures queued audio tracks in the background. enqueue drops an item that is already waiting;
 * otherwise it hands the item to a single worker thread, so requests run one after another in
 * queue order. The worker reads only the HTTP headers for the track's url. It sets the size from
 * Content-Length and works out the bitrate from that size and the track's duration. Errors leave
 * the item untouched.
 */
package ru.syriren.app.MediaType.loader;

import com.vkclient.api.model.VkAudio;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.syriren.app.ui.table.audio.AudioTrackItem;

/**
 * Fills the size and bitrate of queued tracks from the Content-Length of their media,
 * one track at a time on a background thread. The item reports them through its callbacks.
 */
public final class TrackInfoLoader {

    private static final TrackInfoLoader instance = new TrackInfoLoader();

    /**
     * There is one worker thread, so at most one request is open at a time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Items queued and not yet loaded: an item is queued once at a time.
     */
    private final Set<AudioTrackItem> pending = Collections.synchronizedSet(new HashSet<AudioTrackItem>());

    private TrackInfoLoader() {
    }

    public static TrackInfoLoader getInstance() {
        return instance;
    }

    public void enqueue(final AudioTrackItem item) {
        // add returns false for an item that is already pending, so repeated calls while it waits
        // queue no second request. Whether two items count as the same depends on AudioTrackItem's
        // equals and hashCode.
        if (pending.add(item))
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        load(item);
                    } finally {
                        // The item is removed in finally, so it can be queued again even if its
                        // load failed with a runtime exception.
                        pending.remove(item);
                    }
                }
            });
    }

    static void load(AudioTrackItem item) {
        VkAudio track = item.getTrack();
        // A missing or empty url leaves the item as it was.
        if (track.url == null || track.url.isEmpty())
            return;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(track.url).openConnection();
            // Only the headers of the GET are read; disconnect drops the body.
            try {
                // Content-Length is -1 when the server doesn't send it, and both that and a zero
                // length fail the check below.
                long size = connection.getContentLengthLong();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK || size <= 0)
                    return;
                // The bitrate uses integer division, which truncates: 4,800,000 bytes over 240
                // seconds gives 4,800,000 * 8 / 240 / 1000 = 160 kbit/s. With a duration of 0,
                // only the size is set.
                item.setSize((int) size);
                // kbit/s: bytes * 8 / seconds / 1000
                if (track.duration > 0)
                    item.setBitrate((int) (size * 8 / track.duration / 1000));
            } finally {
                // Also runs after a non-200 code or a bad length, since the early return passes
                // through finally.
                connection.disconnect();
            }
        } catch (IOException e) {
            // The size stays unknown; prefetch asks again.
        }
    }
}
