/*
 * Wraps a text field in an alert with send and cancel buttons; on send, the field's current text
 * goes to the listener, if one is set.
 */
package ru.syriren.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import ru.syriren.app.R;

/**
 * Lets the user write a message; the listener gets its text when the user sends it.
 */
public final class MessageDialog implements DialogInterface.OnClickListener {

    private final AlertDialog.Builder builder;
    private final EditText messageText;
    /**
     * May be set or replaced after show(), since it is read only when send is tapped.
     */
    private MessageCallback listener = null;

    public MessageDialog(Context context, String title) {
        messageText = new EditText(context);
        messageText.setHint(R.string.message_hint);
        messageText.setMinLines(3);
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(messageText)
                .setPositiveButton(R.string.send, this)
                .setNegativeButton(android.R.string.cancel, null);
    }

    public void setListener(MessageCallback listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the send button reaches here, because cancel has no listener. An empty field is
        // passed on as an empty string.
        if (listener != null) {
            listener.onMessage(messageText.getText().toString());
        }
    }
}
