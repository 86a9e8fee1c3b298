/*
 * A list filter for the audio adapter: it matches the normalized query as a substring of each
 * item's key, then swaps the adapter's visible list and tells it to redraw.
 */
package ru.syriren.app.ui.table.audio;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

final class AudioFilter extends Filter {
    final AudioAdapter adapter;

    AudioFilter(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence cs) {
        FilterResults results = new FilterResults();
        if (cs != null && cs.length() > 0) {
            // The query is normalized like AudioTrackItem.toString: artist and title with
            // whitespace removed, lower-cased in the English locale.
            String query = cs.toString().replaceAll("\\s", "").toLowerCase(new Locale("en"));
            ArrayList<AudioTrackItem> filtered = new ArrayList<AudioTrackItem>();
            for (AudioTrackItem item : adapter.items) {
                // The key joins artist and title, so a query can span both: "Foo Bar" becomes
                // "foobar" and matches an item with artist Foo and title Barbaz, key "foobarbaz".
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
        if (results.values != null) {
            // The list object itself is replaced, not copied into, so the adapter shows exactly
            // the list the filter built.
            adapter.visibleItems = (ArrayList<AudioTrackItem>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
