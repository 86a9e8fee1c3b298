/*
 * Int constants 0 to 3 used as play states; the private constructor blocks instances, so only the
 * constants are used.
 */
package ru.syriren.app.MediaType;

/**
 * Play states of an audio row's player.
 */
public final class PlayState {
    public static final int PAUSED = 0;
    public static final int STOPPED = 1;
    public static final int PLAYING = 2;
    public static final int PREPARING = 3;

    private PlayState() {
    }
}
