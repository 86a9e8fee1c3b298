/*
 * Shows a list of videos and ties each one to the download database. Each added item gets the one
 * shared VideoItemListener and, when a stored record exists, that record's state and size. An
 * unregistered record with a negative id is moved to the video's real id. The bulk methods move
 * items between DEFAULT, IN_QUERY and IN_PROCESS_QUERY. The QueryTracker counts queued items
 * through the listener's IN_QUERY transitions. The outer click, state and change listeners are
 * optional and are read at event time.
 */
package ru.syriren.app.ui.table.video;

import android.content.Context;
import android.util.AttributeSet;

import com.vkclient.api.model.VkVideo;

import java.io.IOException;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.download.DownloadFiles;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.ui.table.BaseTableView;
import ru.syriren.app.ui.table.ItemClickListener;
import ru.syriren.app.ui.table.TableType;

public final class VideoListView extends BaseTableView {
    private static final String logTag = VideoListView.class.getName();
    /**
     * One instance serves every item.
     */
    private final VideoItemListener listener = new VideoItemListener(this);
    /**
     * Backing list passed to the adapter. The adapter reads rows from its filtered list.
     */
    final VideoItemList items = new VideoItemList();
    /**
     * The current adapter.
     */
    private VideoListAdapter adapter;
    
    ItemClickListener itemListener = null;
    
    StateChangeListener stateListener = null;

    ItemChangeListener itemChangeListener = null;
    
    /**
     * It is created last in the constructor and changed only by VideoItemListener.onStateChanged.
     */
    QueryTracker counter;
    
    public VideoListView(Context context, AttributeSet attrs) {
        super(TableType.VIDEO, context, attrs);
        setOnScrollListener(new VideoListScrollListener(this));
        adapter = new VideoListAdapter(this.getContext(), items);
        setAdapter(adapter);
        counter = new QueryTracker(this);
    }
    /**
     * The scan covers all items, including filtered-out ones, and returns the first match or null.
     * Ids can be negative for unregistered records.
     */
    public VideoItem findItemById(long id) {
        for (int i = 0, n = items.size(); i < n; i++) {
            VideoItem item = items.get(i);
            if (id == item.getId()) {
                return item;
            }
        }
        return null;
    }
    /**
     * Listeners are attached before the database lookup. A null record leaves the item with its
     * initial state and size.
     */
    public void addItem(VkVideo video) {
        VideoItem item = new VideoItem(video);
        item.setItemClickListener(listener);
        item.addStateChangeListener(listener);
        item.setItemChangeListener(listener);
        DownloadRecord entry = DownloadDatabase.getInstance(getContext()).find(video);
        if (entry != null) {
            // For example, a record with id -3 for a video with id 500 keeps -3 as the item's id.
            // Files are saved and the record registered under 500, then the files and record under
            // -3 are removed.
            long entryId = entry.getId();
            // unregistered entry
            if (entryId < 0) {
                // reuse the local ID
                item.setId(entryId);
                // Order matters: files are recreated and video.id registered first. Only then are
                // files deleted and the registry entry dropped under the old negative id.
                try {
                    // properly change the video information
                    entry.setId(video.id);
                    DownloadFiles.save(entry, getContext());

                    DownloadDatabase.getInstance(getContext()).add(video.id);
                    // delete the provisional files
                    DownloadFiles.delete(entryId, getContext());
                    // shift the id
                    DownloadDatabase.getInstance(getContext()).delete(entryId);
                } catch (IOException ex) {
                    // A failure is only printed and keeps the files and entry under the old id.
                    // The item still takes the entry's state and setSize below.
                    ex.printStackTrace();
                }
            }
            // The stored state and size apply whether or not the id shift above succeeded.
            item.setState(entry.getState());
            item.setSize(entry.getVideo().size);
        }
        items.add(item);
        adapter.notifyDataSetChanged();
    }
    public void filter(CharSequence text) {
        adapter.getFilter().filter(text);
    }
    /**
     * This builds an item from a stored record with no lookup or id shift. Its state is set before
     * listeners are attached, so that change cannot reach this view's listener or the tracker.
     */
    public void addDownloaded(DownloadRecord entry) {
        VideoItem item = new VideoItem(entry.getVideo());
        item.setState(entry.getState());
        item.setItemClickListener(listener);
        item.addStateChangeListener(listener);
        item.setItemChangeListener(listener);
        items.add(item);
        adapter.notifyDataSetChanged();
    }
    /**
     * This is read when each event fires, and null stops forwarding.
     */
    public void setItemListener(ItemClickListener listener) {
        this.itemListener = listener;
    }
    public void setStateListener(StateChangeListener listener) {
        this.stateListener = listener;
    }
    public void setItemChangeListener(ItemChangeListener listener) {
        this.itemChangeListener = listener;
    }
    /**
     * Only DEFAULT items are queued. The DEFAULT to IN_QUERY case of VideoItemListener is the one
     * that adds to the tracker.
     */
    public void queueDefaults() {
        for (VideoItem item : items) {
            if (DownloadState.DEFAULT == item.getState()) {
                item.setState(DownloadState.IN_QUERY);
            }
        }
    }
    /**
     * Returns a new list of the IN_QUERY items at call time, taken from all items regardless of
     * filter.
     */
    public VideoItemList getInQueryItems() {
        VideoItemList result = new VideoItemList();
        for (VideoItem item : items) {
            if (DownloadState.IN_QUERY == item.getState()) {
                result.add(item);
            }
        }
        return result;
    }
    /**
     * This returns the tracker's running count rather than a recount. getInQueryItems().size()
     * recounts.
     */
    public int getQueryCount() {
        return counter.getCount();
    }
    public long getQueryBytes() {
        return counter.getBytes();
    }
    /**
     * Moving out of IN_QUERY is the case VideoItemListener subtracts from the tracker.
     */
    public void markInProcessQuery() {
        for (VideoItem item : items) {
            if (DownloadState.IN_QUERY == item.getState()) {
                item.setState(DownloadState.IN_PROCESS_QUERY);
            }
        }
    }
    /**
     * Returns queued items to DEFAULT. This is also a change out of IN_QUERY.
     */
    public void unmarkInQuery() {
        for (VideoItem item : items) {
            if (DownloadState.IN_QUERY == item.getState()) {
                item.setState(DownloadState.DEFAULT);
            }
        }
    }
    public void clear() {
        items.clear();
        adapter.notifyDataSetChanged();        
    }
    /**
     * Each item is matched against the database again. An item with no record goes back to
     * DEFAULT.
     */
    public void refreshStates() {
        for (VideoItem item : items) {
            DownloadRecord entry = DownloadDatabase.getInstance(getContext())
                    .find(item.getVideo());
            if (entry != null) {
                item.setState(entry.getState());
            } else {
                item.setState(DownloadState.DEFAULT);
            }
        }
    }
}
