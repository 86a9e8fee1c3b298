package ru.syriren.app;

import android.view.View;

/**
 * Обработчик нажатия: вызывает playAtPosition с сохранённой позицией.
 */
final class PlayAtPositionListener implements View.OnClickListener {

    final PlaybackPanel owner;
    final long position;

    PlayAtPositionListener(PlaybackPanel owner, long position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Calls the instance method with the position fixed at construction, with no step added.
        owner.playAtPosition(position);
    }

}
