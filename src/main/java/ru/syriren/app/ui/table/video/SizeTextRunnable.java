/*
 * Updates a video row's size label on the UI thread, posted by VideoSizeUpdater.
 */
package ru.syriren.app.ui.table.video;

import android.view.View;
import android.widget.TextView;

import ru.syriren.app.R;

final class SizeTextRunnable implements Runnable {
    final VideoSizeUpdater owner;
    final View view;
    final int progress;
    SizeTextRunnable(VideoSizeUpdater owner, View view, int progress) {
        this.owner = owner;
        this.view = view;
        this.progress = progress;
    }
    @Override
    public void run() {
        TextView size = (TextView)view.findViewById(R.id.sizeTextView);
        // Zero hides the label. Any other value is shown as its bare number.
        if (progress == 0) {
            size.setVisibility(View.GONE);
        } else {
            size.setVisibility(View.VISIBLE);
            size.setText("" + progress);
        }
    }
}
