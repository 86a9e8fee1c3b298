/*
 * Same builder pattern as CloseDialog, but with a message set by the caller. setMessage and
 * setListener must come before show, which builds the dialog from the builder's state at that
 * moment.
 */
package ru.syriren.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks a yes/no question; the listener hears only the yes.
 */
public final class ConfirmationDialog implements DialogInterface.OnClickListener {

    private final AlertDialog.Builder builder;
    /**
     * Null until set; a yes then only dismisses the dialog.
     */
    private ConfirmCallback listener = null;

    public ConfirmationDialog(Context context) {
        builder = new AlertDialog.Builder(context)
                .setPositiveButton(android.R.string.yes, this)
                .setNegativeButton(android.R.string.no, null);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button has this listener, so which is not checked.
        if (listener != null) {
            listener.onConfirmed();
        }
    }
}
