/*
 * One downloaded or downloading item as saved by DownloadFiles: it wraps either a VkAudio or a
 * VkVideo, plus the state, the progress and the media path. Its id is not a field of its own but
 * is read from and written to the wrapped object, so changing it changes that object. A new record
 * starts in IN_PROCESS_QUERY with progress 0 and no path.
 */
package ru.syriren.app.MediaType.download.db;

import com.vkclient.api.model.VkAudio;
import com.vkclient.api.model.VkVideo;

import java.io.Serializable;

import ru.syriren.app.MediaType.DownloadState;

/**
 * A stored download: the audio (VkAudio) or the video (VkVideo), its state, its progress and the
 * path of its downloaded file. Its id is the id of the audio or video; a negative id is provisional
 * (the download started before the real id was known).
 */
public final class DownloadRecord implements Serializable {

    /**
     * Kept fixed, so files written earlier stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The constructor used sets one of track and video and leaves the other null. writeObject
     * needs the wrapped object to be serializable too.
     */
    private final VkAudio track;
    private final VkVideo video;
    private DownloadState state = DownloadState.IN_PROCESS_QUERY;
    private int progress = 0;
    private String path = null;

    public DownloadRecord(VkAudio track) {
        this.track = track;
        this.video = null;
    }

    public DownloadRecord(VkVideo video) {
        this.track = null;
        this.video = video;
    }

    public boolean isAudio() {
        return track != null;
    }

    public long getId() {
        return isAudio() ? track.id : video.id;
    }

    /**
     * Moves the record to another id, changing the id of its audio or video with it.
     */
    public void setId(long id) {
        // The wrapped object is changed in place, so anything else holding the same VkAudio or
        // VkVideo sees the new id as well.
        if (isAudio())
            track.id = id;
        else
            video.id = id;
    }

    /**
     * @return the audio, or null for a video record.
     */
    public VkAudio getTrack() {
        return track;
    }

    /**
     * @return the video, or null for an audio record.
     */
    public VkVideo getVideo() {
        return video;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * @return the path of the downloaded file, or null while none is known.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
