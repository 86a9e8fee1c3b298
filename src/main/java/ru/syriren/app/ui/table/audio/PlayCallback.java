/*
 * AudioTrackItem calls these from resume, tick, stop and a pause; a pause is reported as onStop.
 */
package ru.syriren.app.ui.table.audio;

/**
 * Told of the playing of the items: a track starts or resumes (onTrackPlay, then onPlay), pauses
 * or stops (onStop), and its position as it plays, in percent of the track (onPlayPosition).
 */
public interface PlayCallback {
    void onPlay();

    void onStop();

    void onPlayPosition(int pos);

    void onTrackPlay(AudioTrackItem item);
}
