/*
 * Keeps each DownloadRecord as one Java-serialized file named by its id, in separate audio and
 * video folders under the app's internal files directory. save creates the folder when needed and
 * overwrites any earlier file with that id. load turns any read or class failure into null. The
 * delete methods ignore files that are already gone. DownloadDatabase uses these same paths to
 * rebuild its index.
 */
package ru.syriren.app.MediaType.download;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ru.syriren.app.MediaType.download.db.DownloadRecord;

/**
 * The files of the download records, in the app's files: downloads/audio/ID and
 * downloads/video/ID, each holding one serialized {@link DownloadRecord}.
 */
public final class DownloadFiles {

    private DownloadFiles() {
    }

    public static File dir(Context context, boolean audio) {
        // Both folders sit under one downloads folder, so an audio record with id 42 lives at
        // downloads/audio/42.
        return new File(context.getFilesDir(), audio ? "downloads/audio" : "downloads/video");
    }

    /**
     * Writes the record under its id, replacing what was stored there.
     */
    public static void save(DownloadRecord record, Context context) throws IOException {
        File dir = dir(context, record.isAudio());
        // mkdirs also creates the parent downloads folder. If creation fails, an IOException is
        // thrown here rather than letting the file stream fail to open later.
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("Can't create " + dir);
        // try-with-resources closes the stream even when writeObject throws, for instance when the
        // record holds something that is not serializable.
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(dir, String.valueOf(record.getId()))))) {
            out.writeObject(record);
        }
    }

    /**
     * Deletes the files stored under a provisional (negative) id, which may stand for an audio or
     * a video, so both are looked at.
     */
    public static void delete(long id, Context context) {
        // A negative id isn't tied to a kind, so both folders are tried; File.delete just returns
        // false where no file exists.
        new File(dir(context, true), String.valueOf(id)).delete();
        new File(dir(context, false), String.valueOf(id)).delete();
    }

    public static void delete(DownloadRecord record, Context context) {
        new File(dir(context, record.isAudio()), String.valueOf(record.getId())).delete();
    }

    /**
     * @return the stored record, or null when there is none or it can't be read.
     */
    public static DownloadRecord load(File file) {
        // DownloadDatabase calls this for every file in both folders, so one unreadable file gives
        // null and is skipped instead of stopping the scan.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (DownloadRecord) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
