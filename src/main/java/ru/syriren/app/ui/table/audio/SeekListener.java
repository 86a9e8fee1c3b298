/*
 * Moves a row's seek bar when its item reports a new position, writing secondary progress for the
 * secondary report. Items with no row are ignored, and neither report refreshes the list.
 */
package ru.syriren.app.ui.table.audio;

import android.view.View;
import android.widget.SeekBar;

import ru.syriren.app.R;

final class SeekListener implements SeekCallback {

    final AudioAdapter adapter;

    SeekListener(AudioAdapter a) {
        adapter = a;
    }

    @Override
    public void onSeek(AudioTrackItem item, int progress) {
        Object view = item.getView();
        if (view != null) {
            View v = (View) view;
            ((SeekBar) v.findViewById(R.id.playSeekBar)).setProgress(progress);
        }
    }

    @Override
    public void onSecondaryProgress(AudioTrackItem item, int progress) {
        Object view = item.getView();
        if (view != null) {
            View v = (View) view;
            ((SeekBar) v.findViewById(R.id.playSeekBar)).setSecondaryProgress(progress);
        }
    }
        }
