/*
 * Runs on the UI thread to show a reported bitrate in the row it was posted to. It hides the field
 * when the bitrate is 0 and otherwise shows it as a plain number, e.g. 256 as 256.
 */
package ru.syriren.app.ui.table.audio;

import android.view.View;
import android.widget.TextView;

import ru.syriren.app.R;

final class BitrateUpdater implements Runnable {

        final View       itemView;
        final int        bitrate;
        final BitrateListener listener;

        BitrateUpdater(BitrateListener l, View v, int b) {
            listener = l;
            itemView = v;
            bitrate = b;
        }

        @Override
        public void run() {
            TextView bitrateTextView = (TextView) itemView.findViewById(R.id.bitrateTextView);
            if (0 == bitrate)
                bitrateTextView.setVisibility(View.GONE);
            else {
                bitrateTextView.setVisibility(View.VISIBLE);
                bitrateTextView.setText(bitrate + "");
            }
        }
    }
