/*
 * Fetches one audio page on a worker thread. It chooses search, wall or user audios by the source
 * copied from the loader, then posts either AudiosLoadedRunnable or a LoadErrorRunnable whose
 * message names the kind of failure.
 */
package ru.syriren.app;

import com.vkclient.api.model.VkAudio;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Фоновая загрузка страницы аудиозаписей и передача результата в UI-поток.
 */
final class LoadAudiosTask implements Runnable {

    final AudioLoader owner;
    /**
     * The offset of the page.
     */
    final long offset;
    // The source is taken when the task is made, so a page ends in the list it was asked for.
    private final long userId;
    private final boolean wall;
    private final String query;

    LoadAudiosTask(AudioLoader owner, long offset) {
        this.owner = owner;
        this.offset = offset;
        userId = owner.userId;
        wall = owner.wall;
        query = owner.query;
    }

    @Override
    public void run() {
        try {
            final ArrayList<VkAudio> tracks;
            // A query takes priority over the wall flag and the user id; search takes the offset
            // as a long, the other two as an int.
            if (query != null) {
                tracks = owner.activity.session.searchAudios(query, offset);
            } else if (wall) {
                tracks = owner.activity.session.getWallAudios(userId, (int) offset);
            } else {
                tracks = owner.activity.session.getUserAudios(userId, (int) offset);
            }
            owner.activity.runOnUiThread(new AudiosLoadedRunnable(this, tracks));
        } catch (IOException ex) {
            // An IOException maps to network_error, which LoadErrorRunnable turns into an ERROR
            // footer that a tap retries.
            owner.activity.runOnUiThread(new LoadErrorRunnable(owner.activity, owner.activity.audioListView, R.string.network_error));
        } catch (NullPointerException ex) {
            // Any NullPointerException in the fetch is reported as an authorization error, and any
            // other exception as a general load error with the footer hidden.
            owner.activity.runOnUiThread(new LoadErrorRunnable(owner.activity, owner.activity.audioListView, R.string.api_authorization_error));
        } catch (Exception ex) {
            owner.activity.runOnUiThread(new LoadErrorRunnable(owner.activity, owner.activity.audioListView, R.string.audios_get_error));
        }
    }

}
