/*
 * Passes a track item's bitrate report to its row. When the item has a view, the text update is
 * posted to that view so it runs on the UI thread, whichever thread reports; an item with no row
 * drops the report.
 */
package ru.syriren.app.ui.table.audio;

import android.view.View;

final class BitrateListener implements BitrateCallback {

        final AudioAdapter adapter;

        BitrateListener(AudioAdapter a) {
            adapter = a;
        }

        @Override
        public void onBitrate(AudioTrackItem item, int bitrate) {
            Object view = item.getView();
            if (view != null) {
                View v = (View) view;
                v.post(new BitrateUpdater(this, v, bitrate));
            }
        }
    }
