package ru.syriren.app.ui.table.audio;

import android.content.Context;
import android.util.AttributeSet;

import java.io.IOException;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.download.DownloadFiles;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.MediaType.loader.TrackInfoLoader;
import ru.syriren.app.ui.table.BaseTableView;
import ru.syriren.app.ui.table.ItemClickListener;
import ru.syriren.app.ui.table.TableType;

/**
 * List view of audio items.
 * Items are added with {@link AudioListView#addTrack(com.vkclient.api.model.VkAudio)} or
 * {@link AudioListView#addItem(DownloadRecord)}.
 * Status, playback and item click events of the items are passed to the listeners set via
 * {@link AudioListView#setStatusListener(StatusCallback)},
 * {@link AudioListView#setPlayListener(PlayCallback)},
 * {@link AudioListView#setItemClickListener(ru.syriren.app.ui.table.ItemClickListener)},
 * respectively.
 */

public final class AudioListView extends BaseTableView {

    private static final String          TAG = AudioListView.class.getSimpleName();
    /**
     * One instance is shared by every item of this list and forwards item events to the listeners
     * below, each of which may be null.
     */
    private        final ListCallbacks   callbacks  = new ListCallbacks(this);
    final        TrackList             items;
    Counter               counter;
    //Listener to item clicks
    ItemClickListener     itemClickListener = null;
    //Listener to changes of status of audio items
    StatusCallback        statusListener  = null;
    //Listener to changes of status of audio playing
    PlayCallback          playListener    = null;
    private      AudioAdapter          adapter;

    public AudioListView(Context ctx, AttributeSet attrs) {
        super(TableType.AUDIO, ctx, attrs);
        items = new TrackList();
        setOnScrollListener(new ScrollListener(this));
        // The adapter gets this same list object, so items added here are later seen by the
        // adapter without copying.
        adapter = new AudioAdapter(getContext(), items);
        setAdapter(adapter);
        counter = new Counter(this);
    }

    /**
     * Find audio item by its id
     *
     * @param id id of audio item to find.
     * @return instance of founded {@link ru.syriren.app.ui.table.audio.AudioTrackItem} with id equal to
     * id provided or {@code null} if failed to find such an item.
     */
    public AudioTrackItem findItemById(long id) {
        // Linear scan that returns the first match. Resetting to null on each miss keeps the last
        // non-matching item from being returned, so an empty list or no match gives null.
        AudioTrackItem item = null;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            if (id == item.getId()) {
                break;
            } else {
                item = null;
            }
        }
        return item;
    }

    /**
     * Add track to list via {@link com.vkclient.api.model.VkAudio}
     *
     * @param track Track object to add to list
     */
    public void addTrack(com.vkclient.api.model.VkAudio track) {
        AudioTrackItem item = new AudioTrackItem(track);
        item.setClickListener(callbacks);
        item.addStatusCallback(callbacks);
        item.setPlayCallback(callbacks);

        // With no stored record the item is queued for info loading. Otherwise its state and the
        // track's size and bitrate come from the record.
        DownloadRecord record = DownloadDatabase.getInstance(getContext()).find(track);
        if (null == record) {
            TrackInfoLoader.getInstance().enqueue(item);
        } else {
            long id = record.getId();
            // A negative record id is moved to track.id: the record is saved and added under the
            // new id, then files and the row under the old one are deleted. The item is given the
            // old id first.
            if (id < 0) {
                item.setId(id);
                // An IOException in saving keeps the files and the row under the old id. The state
                // and track values below are applied anyway.
                try {
                    record.setId(track.id);
                    DownloadFiles.save(record, getContext());
                    DownloadDatabase.getInstance(getContext()).add(track.id);

                    DownloadFiles.delete(id, getContext());
                    DownloadDatabase.getInstance(getContext()).delete(id);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            item.setState(record.getState());
            item.setSize(record.getTrack().size);
            item.setBitrate(record.getTrack().bitrate);
        }

        // Items are appended, so playing order is insertion order.
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public void filter(CharSequence text) {
        // Filter.filter runs asynchronously, so the visible rows change after this returns.
        adapter.getFilter().filter(text);
    }

    /**
     * Add item to audio list via {@link DownloadRecord} object.
     *
     * @param record Item to add to list
     */
    public void addItem(DownloadRecord record) {
        AudioTrackItem item = new AudioTrackItem(record.getTrack());
        item.setState(record.getState());
        item.setClickListener(callbacks);
        item.addStatusCallback(callbacks);
        item.setPlayCallback(callbacks);
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public void setStatusListener(StatusCallback listener) {
        statusListener = listener;
    }

    public void setPlayListener(PlayCallback listener) {
        playListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Get the next to {@code item_id} item in playing order.
     *
     * @param item_id id of item for which next item will be gotten
     * @return object of next {@link ru.syriren.app.ui.table.audio.AudioTrackItem} to
     * {@code item_id} in playing order, the first item if {@code item_id} is the last one
     * or not in the list, or {@code null} if the list is empty
     */
    public AudioTrackItem getNextItem(long item_id) {
        TrackList all_items = items;
        AudioTrackItem item = null;
        // Example with ids [5, 7, 9]: next of 7 is 9, next of 9 wraps to 5, and an unknown id also
        // gives 5.
        if (all_items.size() != 0) {
            for (int i = 0; i < all_items.size(); i++) {
                if (item_id == all_items.get(i).getId()) {
                    if (i != all_items.size() - 1) {
                        return all_items.get(i + 1);
                    }
                    break;
                }
            }
            item = all_items.get(0);
        }

        return item;
    }

    /**
     * Get the previous to {@code item_id} item in playing order
     *
     * @param item_id id of item for which previous item will be gotten
     * @return object of previous {@link ru.syriren.app.ui.table.audio.AudioTrackItem} to
     * {@code item_id} in playing order, the last item if {@code item_id} is the first one
     * or not in the list, or {@code null} if the list is empty
     */
    public AudioTrackItem getPreviousItem(long item_id) {
        TrackList all_items = items;
        AudioTrackItem item = null;
        if (all_items.size() != 0) {
            // index 0 is never matched, so the first item wraps around to the last one
            for (int i = all_items.size() - 1; i > 0; i--) {
                if (item_id == all_items.get(i).getId()) {
                    return all_items.get(i - 1);
                }
            }
            // Reached when item_id is the first item or absent; example with ids [5, 7, 9]:
            // previous of 5 is 9.
            item = all_items.get(all_items.size() - 1);
        }

        return item;
    }

    /**
     * To get all items which in default state to have {@link DownloadState#IN_QUERY}
     * state.
     * In some sort it is to queue all items which have {@link DownloadState#DEFAULT}
     * state.
     */
    public void queueDefaults() {
        // Only DEFAULT items move; items in any other state keep it.
        for (AudioTrackItem item : items)
            if (DownloadState.DEFAULT == item.getState())
                item.setState(DownloadState.IN_QUERY);
    }

    /**
     * Picks a random track, trying up to three times to get one with another ID.
     *
     * @param item_id ID of track to compare with other
     * @return the random track, or {@code null} if the list is empty
     */
    public AudioTrackItem getRandomItemExcept(long item_id) {
        // Math.random() is in [0, 1), so the index lies in [0, size - 1]; for size 4 and 0.99 the
        // index is 3. After three hits on item_id that item is returned anyway, e.g. a one-item
        // list holding item_id.
        AudioTrackItem item = null;
        TrackList all_tracks = items;
        if (all_tracks.size() != 0)
            for (long j = 3; j > 0; j--) {
                item = all_tracks.get((int) (Math.random() * all_tracks.size()));
                if (item_id != item.getId())
                    break;
            }
        return item;
    }

    /**
     * For each item with {@link DownloadState#IN_QUERY} status this
     * method will add item to list and return it to caller.
     * So this way caller will be able to get list of all items which waiting in a line
     * for download.
     */
    public TrackList getQueuedItems() {
        // A fresh list is built on each call, and changing it leaves this view's list untouched.
        final TrackList temp = new TrackList();
        for (AudioTrackItem item : items)
            if (DownloadState.IN_QUERY == item.getState())
                temp.add(item);

        return temp;
    }

    /**
     * Count all items in queue to download.
     *
     * @return count of items which were queued to download.
     */
    public int getQueueSize() {
        // A running total kept by ListCallbacks from reported state changes, not a scan. Only a
        // DEFAULT to IN_QUERY change raises it.
        return counter.getCount();
    }

    public long getQueueBytes() {
        return counter.getBytes();
    }

    /**
     * For all items in queue to download change state to {@link DownloadState#IN_PROCESS_QUERY}
     */
    public void startQueued() {
        for (AudioTrackItem item : items) {
            if (DownloadState.IN_QUERY == item.getState()) {
                // Each such change that reaches ListCallbacks counts as leaving IN_QUERY and
                // lowers the queue count and duration.
                item.setState(DownloadState.IN_PROCESS_QUERY);
            }
        }
    }

    /**
     * Reset queued in list, so that tracks to download will be in default state and queue
     * will be empty
     */
    public void resetQueued() {
        for (AudioTrackItem item : items) {
            if (DownloadState.IN_QUERY == item.getState()) {
                item.setState(DownloadState.DEFAULT);
            }
        }
    }

    /**
     * Clear all items
     */
    public void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Refresh states of items from the download database.
     * Items not found there get the {@link DownloadState#DEFAULT} state.
     */
    public void refreshStates() {
        // One database lookup per item.
        for (AudioTrackItem item : items) {
            DownloadRecord record = DownloadDatabase.getInstance(getContext()).find(item.getTrack());
            if (record != null)
                item.setState(record.getState());
            else
                item.setState(DownloadState.DEFAULT);
        }
    }
}
