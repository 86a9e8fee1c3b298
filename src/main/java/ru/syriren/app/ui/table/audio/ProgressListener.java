/*
 * Moves a row's download progress bar as its item reports progress. At a few fixed values it also
 * refreshes the whole list, so getView redraws the rows from the items' current state.
 */
package ru.syriren.app.ui.table.audio;

import android.view.View;
import android.widget.ProgressBar;

import ru.syriren.app.R;

final class ProgressListener implements ProgressCallback {

        final AudioAdapter adapter;

        ProgressListener(AudioAdapter a) {
            adapter = a;
        }

        @Override
        public void onProgress(AudioTrackItem item, int progress) {
            Object view = item.getView();
            if (view != null) {
                View v = (View) view;
                ((ProgressBar) v.findViewById(R.id.downloadProgressBar)).setProgress(progress);
                // Only the exact values 15, 30, 45, 60, 75 and 90 trigger the refresh. A report
                // jumping from 14 to 16 passes 15 without one, and 100 never triggers it.
                if (progress == 15)
                    adapter.notifyDataSetChanged();
                else if (progress == 30)
                    adapter.notifyDataSetChanged();
                else if (progress == 45)
                    adapter.notifyDataSetChanged();
                else if (progress == 60)
                    adapter.notifyDataSetChanged();
                else if (progress == 75)
                    adapter.notifyDataSetChanged();
                else if (progress == 90)
                    adapter.notifyDataSetChanged();
            }
        }
    }
