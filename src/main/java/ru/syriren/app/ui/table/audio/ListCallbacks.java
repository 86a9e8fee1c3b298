/*
 * Receives every item's status, play and click events for one list view and forwards each to the
 * listener that view holds, skipping any that are unset. Status changes also keep the view's queue
 * counter in step before being forwarded.
 */
package ru.syriren.app.ui.table.audio;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.ui.table.ItemClickListener;
import ru.syriren.app.ui.table.TableItem;

final class ListCallbacks implements StatusCallback, PlayCallback, ItemClickListener {

    private final AudioListView listView;

    ListCallbacks(AudioListView v) {
        listView = v;
    }

    @Override
    public void onStatusChanged(AudioTrackItem item, DownloadState old, DownloadState _new) {
        // Only a move from DEFAULT to IN_QUERY is counted: a track of size 4000 adds 1 and 4000
        // bytes. Any move out of IN_QUERY takes them back, while entering IN_QUERY from another
        // state is not counted.
        if (old == DownloadState.DEFAULT && _new == DownloadState.IN_QUERY) {
            listView.counter.increment();
            listView.counter.addBytes(item.getTrack().size);
        } else if (old == DownloadState.IN_QUERY) {
            listView.counter.decrement();
            listView.counter.subtractBytes(item.getTrack().size);
        }
        if (listView.statusListener != null)
            listView.statusListener.onStatusChanged(item, old, _new);
    }

    @Override
    public void onPlay() {
        if (listView.playListener != null)
            listView.playListener.onPlay();
    }

    @Override
    public void onStop() {
        if (listView.playListener != null)
            listView.playListener.onStop();
    }

    @Override
    public void onPlayPosition(int pos) {
        if (listView.playListener != null)
            listView.playListener.onPlayPosition(pos);
    }

    @Override
    public void onTrackPlay(AudioTrackItem item) {
        if (listView.playListener != null)
            listView.playListener.onTrackPlay(item);
    }

    @Override
    public void onItemClick(TableItem item) {
        if (listView.itemClickListener != null)
            listView.itemClickListener.onItemClick(item);
    }

}
