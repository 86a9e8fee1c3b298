/*
 * Connects one item's MediaPlayer to that item. Preparation resumes the item, completion and
 * errors stop it, and each buffering percent becomes its secondary position. As a Runnable it
 * posts itself on the main-thread handler once a second for as long as the item's tick returns
 * true, so the ticking always runs on the main thread.
 */
package ru.syriren.app.ui.table.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Passes the events of an item's player to the item, and ticks its play position once a second
 * while it plays.
 */
final class PlayerEvents implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, Runnable {

    final AudioTrackItem item;
    final Handler handler = new Handler(Looper.getMainLooper());

    PlayerEvents(AudioTrackItem item) {
        this.item = item;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        item.resume();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        item.stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        item.stop();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion, and stop runs once for the failure.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        item.setSecondaryPosition(percent);
    }

    @Override
    public void run() {
        if (item.tick())
            handler.postDelayed(this, 1000);
    }
}
