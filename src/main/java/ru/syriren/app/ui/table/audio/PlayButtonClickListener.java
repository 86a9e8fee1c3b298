/*
 * Toggles playback of the track stored in the clicked play button's tag, which getView sets on
 * every bind.
 */
package ru.syriren.app.ui.table.audio;

import android.view.View;
import android.widget.ImageButton;

final class PlayButtonClickListener implements View.OnClickListener {

        final AudioAdapter adapter;

        PlayButtonClickListener(AudioAdapter a) {
            adapter = a;
        }

        @Override
        public void onClick(View v) {
            ((AudioTrackItem) ((ImageButton) v).getTag()).togglePlay();
        }
    }
