/*
 * Holds one track's row state and runs one MediaPlayer per item. togglePlay moves playState
 * through a small cycle: STOPPED creates and prepares a player (PREPARING), resume starts it
 * (PLAYING) and posts the events object to its handler, a second toggle pauses, and stop releases
 * the player and returns to STOPPED. The events object is created once and hears every player's
 * prepared, completion, buffering and error events. Each setter changes one field and tells one
 * kind of callback, so a row can redraw just that part; a downloaded file is found only while the
 * item is bound to a view.
 */
package ru.syriren.app.ui.table.audio;

import android.media.MediaPlayer;
import android.view.View;

import com.vkclient.api.model.VkAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.PlayState;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.MediaType.loader.TrackInfoLoader;
import ru.syriren.app.ui.table.ItemClickListener;
import ru.syriren.app.ui.table.TableItem;
import ru.syriren.app.ui.table.TableItemKind;

/**
 * An audio row's item: its track, download state and progress, and its own player, which plays
 * the track's stream (url), or the downloaded file when DOWNLOADED. Changes are reported to the
 * callbacks: the list's (click, status, play) and the bound row's (the others).
 */
public final class AudioTrackItem extends TableItem {

    private final VkAudio track;
    /**
     * Starts as the track's id; setId may replace it later.
     */
    private long id;
    private DownloadState state = DownloadState.DEFAULT;
    private int progress = 0;
    /**
     * Play position in percent of the track, set by tick while playing and by seekTo.
     */
    private int seekPosition = 0;
    private int secondaryPosition = 0;
    /**
     * One of the PlayState int constants; its setter notifies the play progress callback.
     */
    private int playState = PlayState.STOPPED;
    private MediaPlayer player = null;
    private final PlayerEvents events = new PlayerEvents(this);

    private ItemClickListener clickListener = null;
    /**
     * Every added callback hears each state change, before the single replaceable statusCallback
     * does.
     */
    private final List<StatusCallback> statusCallbacks = new ArrayList<>();
    private PlayCallback playCallback = null;
    private StatusCallback statusCallback = null;
    private BitrateCallback bitrateCallback = null;
    private ProgressCallback progressCallback = null;
    private PlayProgressCallback playProgressCallback = null;
    private SeekCallback seekCallback = null;

    public AudioTrackItem(VkAudio track) {
        super(TableItemKind.AUDIO);
        this.track = track;
        this.id = track.id;
    }

    public VkAudio getTrack() {
        return track;
    }

    /**
     * The id the item is found by: the track's, or the provisional id of its download.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        DownloadState old = this.state;
        // Setting the same state again returns here, so callbacks hear only real changes, with old
        // and new.
        if (old == state)
            return;
        this.state = state;
        for (StatusCallback callback : statusCallbacks)
            callback.onStatusChanged(this, old, state);
        if (statusCallback != null)
            statusCallback.onStatusChanged(this, old, state);
    }

    /**
     * Sets the size of the track in bytes.
     */
    public void setSize(int size) {
        // Only stored on the track; no callback is told, unlike setBitrate.
        track.size = size;
    }

    public void setBitrate(int bitrate) {
        track.bitrate = bitrate;
        if (bitrateCallback != null)
            bitrateCallback.onBitrate(this, bitrate);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the download progress in percent; call it on the UI thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressCallback != null)
            progressCallback.onProgress(this, progress);
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public int getSecondaryPosition() {
        return secondaryPosition;
    }

    void setSecondaryPosition(int position) {
        secondaryPosition = position;
        if (seekCallback != null)
            seekCallback.onSecondaryProgress(this, position);
    }

    public int getPlayState() {
        return playState;
    }

    private void setPlayState(int playState) {
        this.playState = playState;
        if (playProgressCallback != null)
            playProgressCallback.onPlayProgress(this, playState);
    }

    public void setView(View view) {
        bind(view);
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    public void addStatusCallback(StatusCallback callback) {
        statusCallbacks.add(callback);
    }

    public void setPlayCallback(PlayCallback callback) {
        playCallback = callback;
    }

    public void setStatusCallback(StatusCallback callback) {
        statusCallback = callback;
    }

    public void setBitrateCallback(BitrateCallback callback) {
        bitrateCallback = callback;
    }

    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    public void setPlayProgressCallback(PlayProgressCallback callback) {
        playProgressCallback = callback;
    }

    public void setSeekCallback(SeekCallback callback) {
        seekCallback = callback;
    }

    /**
     * A tap on the row asks to play the track: it is reported to the click listener, which offers
     * the track's actions. The row's own player is run by the play button (togglePlay).
     */
    public void play() {
        if (clickListener != null)
            clickListener.onItemClick(this);
    }

    /**
     * Starts, pauses or resumes the row's player; ignored while it prepares.
     */
    public void togglePlay() {
        switch (playState) {
            case PlayState.STOPPED:
                // A new player for each start, all wired to the same events object.
                player = new MediaPlayer();
                player.setOnPreparedListener(events);
                player.setOnCompletionListener(events);
                player.setOnBufferingUpdateListener(events);
                player.setOnErrorListener(events);
                // PREPARING is set only once prepareAsync has returned; if setting the source
                // throws, stop releases this player and still reports STOPPED and onStop.
                try {
                    player.setDataSource(getSource());
                    player.prepareAsync();
                    setPlayState(PlayState.PREPARING);
                } catch (IOException e) {
                    stop();
                }
                break;
            case PlayState.PLAYING:
                // A pause is reported through onStop, since PlayCallback has no pause method.
                player.pause();
                setPlayState(PlayState.PAUSED);
                if (playCallback != null)
                    playCallback.onStop();
                break;
            case PlayState.PAUSED:
                resume();
                break;
        }
    }

    private String getSource() {
        Object view = getView();
        // The view supplies the Context for the download database, so an unbound item, or one
        // whose record has no path, plays the stream url even when downloaded.
        if (state == DownloadState.DOWNLOADED && view != null) {
            DownloadRecord record = DownloadDatabase.getInstance(((View) view).getContext()).find(track);
            if (record != null && record.getPath() != null)
                return record.getPath();
        }
        return track.url;
    }

    void resume() {
        // Needs an existing, prepared player; togglePlay calls it only in PAUSED.
        player.start();
        setPlayState(PlayState.PLAYING);
        if (playCallback != null) {
            playCallback.onTrackPlay(this);
            playCallback.onPlay();
        }
        // Removing first leaves at most one pending post, so calling resume twice does not double
        // the updates.
        events.handler.removeCallbacks(events);
        events.handler.post(events);
    }

    /**
     * Moves the play position once a second while playing.
     *
     * @return whether the item still plays.
     */
    boolean tick() {
        if (player == null || playState != PlayState.PLAYING)
            return false;
        int duration = player.getDuration();
        // Example: 45 000 ms into a 180 000 ms track gives 100 * 45 000 / 180 000 = 25. The
        // product is a long so it cannot overflow an int, and a duration of zero or less gives 0
        // instead of dividing by it.
        seekPosition = duration > 0 ? (int) (100L * player.getCurrentPosition() / duration) : 0;
        if (seekCallback != null)
            seekCallback.onSeek(this, seekPosition);
        if (playCallback != null)
            playCallback.onPlayPosition(seekPosition);
        return true;
    }

    /**
     * Seeks to a position in percent of the track, while playing or paused.
     */
    public void seekTo(int position) {
        if (player == null || playState == PlayState.PREPARING)
            return;
        // Stored at once, so the row can show the target before the next tick.
        seekPosition = position;
        // Percent back to milliseconds, in long: 30 percent of a 200 000 ms track seeks to 60 000
        // ms.
        player.seekTo((int) ((long) player.getDuration() * position / 100));
    }

    /**
     * Stops the player and frees it.
     */
    public void stop() {
        if (player == null)
            return;
        player.release();
        player = null;
        // Removing the posted events ends the position updates for the released player.
        events.handler.removeCallbacks(events);
        // Positions go back to zero before STOPPED is reported, so listeners see an empty track.
        seekPosition = 0;
        secondaryPosition = 0;
        setPlayState(PlayState.STOPPED);
        if (playCallback != null)
            playCallback.onStop();
    }

    /**
     * Called for the rows coming on screen: loads the track's size and bitrate if still unknown.
     */
    public void prefetch() {
        // prefetch queues a track only when its size is zero, so a track with a known size is not
        // queued here, whatever its bitrate.
        if (0 == track.size)
            TrackInfoLoader.getInstance().enqueue(this);
    }

    @Override
    public String toString() {
        // Filter key: artist and title with whitespace removed, lower-cased in the English locale.
        String artist = null == track.artist ? "" : track.artist;
        return (artist + track.title).replaceAll("\\s", "").toLowerCase(new Locale("en"));
    }
}
