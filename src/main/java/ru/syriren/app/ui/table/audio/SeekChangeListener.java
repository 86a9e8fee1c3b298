/*
 * Seeks the row's track only when the user lets go of the seek bar; progress changes while
 * dragging, and those set from code, do nothing. The item comes from the seek bar's tag set by
 * getView.
 */
package ru.syriren.app.ui.table.audio;

import android.widget.SeekBar;

final class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
        
        final AudioAdapter adapter;

        SeekChangeListener(AudioAdapter a) {
            adapter = a;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            AudioTrackItem item = (AudioTrackItem) seekBar.getTag();
            int progress = seekBar.getProgress();
            item.seekTo(progress);
        }
    }
