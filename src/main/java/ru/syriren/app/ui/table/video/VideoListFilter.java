/*
 * Android Filter for the video list that searches the adapter's full item list and swaps the
 * adapter's filtered list for the matches. performFiltering builds the result from adapter.items
 * by substring match against each item's toString key. publishResults then stores the list as
 * filteredItems and notifies the adapter, so the adapter reads both lists and this class owns
 * neither.
 */
package ru.syriren.app.ui.table.video;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

final class VideoListFilter extends Filter {
    final VideoListAdapter adapter;

    VideoListFilter(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence cs) {
        FilterResults results = new FilterResults();
        // A null or empty query takes the else branch and shows everything.
        if (cs != null && cs.length() > 0) {
            // The query is normalized like VideoItem.toString: title and description with
            // whitespace removed, lower-cased in the English locale.
            String query = cs.toString().replaceAll("\\s", "").toLowerCase(new Locale("en"));
            ArrayList<VideoItem> filtered = new ArrayList<VideoItem>();
            for (VideoItem item : adapter.items) {
                // The match is a plain substring test: query "song3" matches keys "song3" and
                // "song30" but not "song103".
                if (item.toString().contains(query)) {
                    filtered.add(item);
                }
            }
            results.count = filtered.size();
            results.values = filtered;
        } else {
            // An empty query publishes the backing list itself, so later additions show after
            // notifyDataSetChanged without refiltering.
            results.count = adapter.items.size();
            results.values = adapter.items;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence cs, FilterResults results) {
        // Results without values are ignored, and the adapter then keeps its previous filtered
        // list.
        if (results.values != null) {
            // An unchecked cast; it holds because both branches above put an ArrayList of
            // VideoItem into values.
            adapter.filteredItems = (ArrayList<VideoItem>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
