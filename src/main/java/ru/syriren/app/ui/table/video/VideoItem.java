/*
 * Wraps one video as a table row model and relays its changes. Each setter stores the value and
 * then tells the matching listener, if one is set. The download state has two channels, a list of
 * added listeners and one replaceable listener, and both hear every change. User actions do no
 * work themselves: play starts a view activity for the video's url, while download and showOptions
 * only hand the item to their listeners.
 */
package ru.syriren.app.ui.table.video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vkclient.api.model.VkVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.ui.table.ItemClickListener;
import ru.syriren.app.ui.table.TableItem;
import ru.syriren.app.ui.table.TableItemKind;

/**
 * A video row's item: its video, download state, size and progress. A tap plays it, the button
 * asks for its download (item change listener), a long press shows its options (item click
 * listener).
 */
public final class VideoItem extends TableItem {

    /**
     * setSize writes into this object rather than into a field of the item, so the size lives on
     * the video.
     */
    private final VkVideo video;
    /**
     * Starts as the video's id; after setId it can differ from it.
     */
    private long id;
    private DownloadState state = DownloadState.DEFAULT;
    private int progress = 0;

    private ItemClickListener itemClickListener = null;
    private ItemChangeListener itemChangeListener = null;
    /**
     * Listeners added here are never removed by this class, and they are told before the single
     * stateChangeListener.
     */
    private final List<StateChangeListener> stateChangeListeners = new ArrayList<>();
    private StateChangeListener stateChangeListener = null;
    private SizeListener sizeListener = null;
    private ProgressListener progressListener = null;

    public VideoItem(VkVideo video) {
        super(TableItemKind.VIDEO);
        this.video = video;
        // Copied once, so later changes to video.id do not reach this item.
        this.id = video.id;
    }

    public VkVideo getVideo() {
        return video;
    }

    /**
     * The id the item is found by: the video's, or the provisional id of its download.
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
        // Setting the same state twice is ignored, so no listener ever gets a change whose old and
        // new values match.
        if (old == state)
            return;
        this.state = state;
        // Order: every added listener first, then the single one. Each gets the same old and new
        // pair.
        for (StateChangeListener listener : stateChangeListeners)
            listener.onStateChanged(this, old, state);
        if (stateChangeListener != null)
            stateChangeListener.onStateChanged(this, old, state);
    }

    /**
     * Sets the size of the video in bytes.
     */
    public void setSize(int size) {
        // Unlike setState there is no change check here, so the listener hears every call, even
        // one that repeats the same size.
        video.size = size;
        if (sizeListener != null)
            sizeListener.onSizeChanged(this, size);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the download progress in percent; call it on the UI thread.
     */
    public void setProgress(int progress) {
        // No equality check either: each call reaches the listener, including repeats of the same
        // percent.
        this.progress = progress;
        if (progressListener != null)
            progressListener.onProgress(this, progress);
    }

    public void setView(View view) {
        bind(view);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemChangeListener(ItemChangeListener listener) {
        itemChangeListener = listener;
    }

    public void addStateChangeListener(StateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    /**
     * This replaces the listener rather than adding one; passing null turns this channel off,
     * because of the null check in setState.
     */
    public void setStateChangeListener(StateChangeListener listener) {
        stateChangeListener = listener;
    }

    public void setSizeListener(SizeListener listener) {
        sizeListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Opens the video (url) in the app the system picks for it.
     */
    public void play() {
        Object view = getView();
        // With no bound view there is no Context to start from, so the tap does nothing while
        // getView returns null.
        if (view != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.url));
            // A view's Context need not be an Activity, and starting an activity from a
            // non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((View) view).getContext().startActivity(intent);
        }
    }

    /**
     * Asks for the download of the video now.
     */
    public void download() {
        // Downloads nothing itself; with no listener set, the request is simply dropped.
        if (itemChangeListener != null)
            itemChangeListener.onItemChanged(this);
    }

    /**
     * Asks for the video's options (a long press).
     */
    public void showOptions() {
        if (itemClickListener != null)
            itemClickListener.onItemClick(this);
    }

    @Override
    public String toString() {
        // Filter key: title and description with whitespace removed, lower-cased in the English
        // locale.
        String description = null == video.description ? "" : video.description;
        // For example, title "My Clip" with no description gives "myclip". A null title would
        // appear as "null" through string concatenation. The fixed locale keeps lower-casing from
        // following the device locale.
        return (video.title + description).replaceAll("\\s", "").toLowerCase(new Locale("en"));
    }
}
