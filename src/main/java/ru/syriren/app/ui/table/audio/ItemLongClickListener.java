/*
 * Stops playback of the row's track on a long press, reading the item from the play button's tag
 * set by getView. Returning true consumes the press, so the row's click listener does not also
 * fire.
 */
package ru.syriren.app.ui.table.audio;

import android.view.View;
import android.widget.ImageButton;

import ru.syriren.app.R;

final class ItemLongClickListener implements View.OnLongClickListener {

        final AudioAdapter adapter;

        ItemLongClickListener(AudioAdapter a) {
            adapter = a;
        }

        @Override
        public boolean onLongClick(View v) {
            ImageButton button = (ImageButton) v.findViewById(R.id.playButton);
            AudioTrackItem item = (AudioTrackItem) button.getTag();
            item.stop();
            return true;
        }
    }
