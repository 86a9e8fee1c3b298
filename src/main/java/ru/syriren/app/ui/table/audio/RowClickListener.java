/*
 * Starts playback when the row itself is tapped, reading the item from the play button's tag.
 * Unlike that button, it calls play rather than toggling.
 */
package ru.syriren.app.ui.table.audio;

import android.view.View;
import android.widget.ImageButton;

import ru.syriren.app.R;

final class RowClickListener implements View.OnClickListener {

        final AudioAdapter adapter;

        RowClickListener(AudioAdapter a) {
            adapter = a;
        }

        @Override
        public void onClick(View v) {
            ((AudioTrackItem) ((ImageButton) v.findViewById(R.id.playButton)).getTag()).play();
        }
    }
