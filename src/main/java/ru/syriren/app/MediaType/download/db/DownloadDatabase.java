/*
 * Holds one in-memory index of download records per application context, split into audio and
 * video maps keyed by record id and mirrored on disk by DownloadFiles. The constructor reads every
 * stored file. put writes to disk before indexing; add re-reads files already saved elsewhere;
 * remove deletes the record file and the downloaded media. Lookups try the real id first, then a
 * provisional record that matches the track or video by content. Every public method is
 * synchronized on the single instance.
 */
package ru.syriren.app.MediaType.download.db;

import android.content.Context;

import com.vkclient.api.model.VkAudio;
import com.vkclient.api.model.VkVideo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.syriren.app.MediaType.download.DownloadFiles;

/**
 * The download records of the app, audio and video kept apart, indexed by id and kept in
 * {@link DownloadFiles}, so they outlive a restart.
 */
public final class DownloadDatabase {

    /**
     * Replaced whenever getInstance is called with a different application context.
     */
    private static DownloadDatabase instance = null;

    private final Context context;
    /**
     * LinkedHashMap keeps records in the order they were indexed, which for the startup scan is
     * the order listFiles returned.
     */
    private final Map<Long, DownloadRecord> audios = new LinkedHashMap<>();
    private final Map<Long, DownloadRecord> videos = new LinkedHashMap<>();

    private DownloadDatabase(Context context) {
        this.context = context;
        for (boolean audio : new boolean[]{true, false}) {
            // listFiles returns null when the folder doesn't exist yet, as before the first save,
            // and that case leaves the map empty.
            File[] files = DownloadFiles.dir(context, audio).listFiles();
            if (files != null)
                for (File file : files)
                    index(DownloadFiles.load(file));
        }
    }

    public static synchronized DownloadDatabase getInstance(Context context) {
        // Only the application context is kept, so the instance never holds on to an activity.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app)
            instance = new DownloadDatabase(app);
        return instance;
    }

    private void index(DownloadRecord record) {
        // Null comes from an unreadable file, or from a missing one in add, and is skipped. A
        // record is filed under the id it has at this moment. After setId it must be indexed
        // again, and the old key stays until delete(oldId) removes it.
        if (record != null)
            (record.isAudio() ? audios : videos).put(record.getId(), record);
    }

    /**
     * @return the record of the audio, by its id or else a provisional record of the same track,
     * or null.
     */
    public synchronized DownloadRecord find(VkAudio track) {
        // The real id is looked up first, and the provisional records are scanned only on a miss.
        DownloadRecord record = audios.get(track.id);
        if (record == null)
            record = findProvisional(audios, key(track));
        return record;
    }

    /**
     * @return the record of the video, by its id or else a provisional record of the same video,
     * or null.
     */
    public synchronized DownloadRecord find(VkVideo video) {
        DownloadRecord record = videos.get(video.id);
        if (record == null)
            record = findProvisional(videos, key(video));
        return record;
    }

    private static DownloadRecord findProvisional(Map<Long, DownloadRecord> records, String key) {
        // Scans the whole map in order. Only negative-id records qualify, and the first one whose
        // key matches wins.
        for (DownloadRecord record : records.values())
            if (record.getId() < 0 && key.equals(record.isAudio()
                    ? key(record.getTrack()) : key(record.getVideo())))
                return record;
        return null;
    }

    private static String key(VkAudio track) {
        // Joins the fields with slashes, so ownerId 7, artist "A", title "B" and duration 180 give
        // "7/A/B/180". A video's key leaves out the artist.
        return track.ownerId + "/" + track.artist + "/" + track.title + "/" + track.duration;
    }

    private static String key(VkVideo video) {
        return video.ownerId + "/" + video.title + "/" + video.duration;
    }

    /**
     * Indexes the records saved by {@link DownloadFiles#save} under the id.
     */
    public synchronized void add(long id) {
        // Loads the file with that id from both folders, so whichever kinds were saved get
        // indexed. A missing file gives null and is ignored.
        for (boolean audio : new boolean[]{true, false})
            index(DownloadFiles.load(new File(DownloadFiles.dir(context, audio), String.valueOf(id))));
    }

    /**
     * Drops the records of a provisional (negative) id from the index.
     */
    public synchronized void delete(long id) {
        // Only the index changes here; DownloadFiles.delete(long) removes the files with that id.
        audios.remove(id);
        videos.remove(id);
    }

    /**
     * Saves the record and indexes it, replacing the one of its id.
     */
    public synchronized void put(DownloadRecord record) throws IOException {
        // The file is written first, so if saving throws, the index keeps its old entry and memory
        // still matches disk.
        DownloadFiles.save(record, context);
        index(record);
    }

    /**
     * Deletes the record and its downloaded file.
     */
    public synchronized void remove(DownloadRecord record) {
        (record.isAudio() ? audios : videos).remove(record.getId());
        // The record file is deleted, then the downloaded media file when a path is known. Failed
        // deletes are ignored.
        DownloadFiles.delete(record, context);
        if (record.getPath() != null)
            new File(record.getPath()).delete();
    }

    public synchronized List<DownloadRecord> getAudios() {
        // Returns a copy, so callers can iterate without the lock while other threads change the
        // maps.
        return new ArrayList<>(audios.values());
    }

    public synchronized List<DownloadRecord> getVideos() {
        return new ArrayList<>(videos.values());
    }

    /**
     * Deletes every audio record and its downloaded file.
     */
    public synchronized void deleteAudios() {
        // Loops over the copy from getAudios, because remove changes the map during the loop and
        // iterating the map itself would throw ConcurrentModificationException.
        for (DownloadRecord record : getAudios())
            remove(record);
    }
}
