/*
 * Keeps an AlertDialog.Builder holding the close question, and show builds and shows a fresh
 * dialog on every call. Only the yes button is wired to this object, which forwards to the
 * listener if one is set.
 */
package ru.syriren.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import ru.syriren.app.R;

/**
 * Asks whether to close the app; the listener hears the yes.
 */
public final class CloseDialog implements DialogInterface.OnClickListener {

    private final AlertDialog.Builder builder;
    /**
     * Null until set; a yes with no listener only closes the dialog.
     */
    private CloseListener listener = null;

    public CloseDialog(Context context) {
        builder = new AlertDialog.Builder(context)
                .setMessage(R.string.close_question)
                .setPositiveButton(android.R.string.yes, this)
                .setNegativeButton(android.R.string.no, null);
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClose();
        }
    }
}
