/*
 * Serves as the one click, state and change listener shared by every VideoItem in VideoListView.
 * It forwards each event to the view's optional outer listener and keeps the view's QueryTracker
 * count and byte total in step with items entering and leaving IN_QUERY.
 */
package ru.syriren.app.ui.table.video;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.ui.table.ItemClickListener;
import ru.syriren.app.ui.table.TableItem;

final class VideoItemListener implements ItemClickListener, StateChangeListener, ItemChangeListener {
    final VideoListView listView;
    VideoItemListener(VideoListView listView) {
        this.listView = listView;
    }
    @Override
    public void onItemClick(TableItem item) {
        // A null outer listener means the event is dropped.
        if (listView.itemListener != null) {
            listView.itemListener.onItemClick(item);
        }
    }
    @Override
    public void onItemChanged(VideoItem item) {
        if (listView.itemChangeListener != null) {
            listView.itemChangeListener.onItemChanged(item);
        }
    }
    @Override
    public void onStateChanged(VideoItem item, DownloadState oldState, DownloadState newState) {
    	// Only DEFAULT to IN_QUERY adds the item and its size to the tracker. Any change out of
    	// IN_QUERY removes them, and other changes leave the tracker alone.
    	if (oldState == DownloadState.DEFAULT && newState == DownloadState.IN_QUERY) {
	    	listView.counter.increment();
	    	listView.counter.addBytes(item.getVideo().size);
    	} else
    	if (oldState == DownloadState.IN_QUERY) {
    		listView.counter.decrement();
    		listView.counter.subtractBytes(item.getVideo().size);
    	}
        // The tracker is updated first, so the outer listener already sees the new query count and
        // bytes.
        if (listView.stateListener != null) {
            listView.stateListener.onStateChanged(item, oldState, newState);
        }
    }
}
