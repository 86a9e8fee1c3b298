/*
 * A centred row holding a spinner and a text; setState drives both and the row's own visibility.
 * The row is its own click listener and passes a tap on to the retry listener only in the states
 * that offer a retry.
 */
package ru.syriren.app.ui.table;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.syriren.app.R;

/**
 * The last row of a table: a spinner while a page loads, a message to tap for a retry or after an
 * error; hidden when idle.
 */
public final class FooterRow extends LinearLayout implements View.OnClickListener {

    private final ProgressBar progress;
    private final TextView message;
    private TableRowState state = TableRowState.IDLE;
    private View.OnClickListener retryListener = null;

    public FooterRow(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Twelve density-independent pixels in device pixels, truncated: at a density of 2.0 this
        // is 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setPadding(pad, 0, pad, 0);
        addView(progress);
        addView(message);
        setOnClickListener(this);
        // Starts hidden, with the spinner gone and an empty message.
        setState(TableRowState.IDLE);
    }

    public TableRowState getState() {
        return state;
    }

    public void setState(TableRowState state) {
        this.state = state;
        progress.setVisibility(state == TableRowState.LOADING ? VISIBLE : GONE);
        switch (state) {
            case LOADING: message.setText(R.string.loading); break;
            case RETRY:   message.setText(R.string.tap_to_retry); break;
            case ERROR:   message.setText(R.string.loading_error); break;
            case IDLE:    message.setText(""); break;
        }
        // IDLE collapses the row with GONE, so it takes no space in the list.
        setVisibility(state == TableRowState.IDLE ? GONE : VISIBLE);
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps while loading or hidden do nothing, and nothing happens if no retry listener is
        // set.
        if ((state == TableRowState.RETRY || state == TableRowState.ERROR) && retryListener != null) {
            retryListener.onClick(v);
        }
    }
}
