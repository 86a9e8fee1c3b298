/*
 * Turns the text typed into the settings screen's contact dialog into an email to the developer's
 * address, with the app name as subject, and lets the user choose the sending app.
 */
package ru.syriren.app;

import android.content.Intent;
import android.net.Uri;

import ru.syriren.app.ui.dialog.MessageCallback;

/**
 * Sends the message written to the developer through the user's mail app
 */
final class MessageDialogListener implements MessageCallback {

    final SettingsActivity activity;

    MessageDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        // ACTION_SENDTO with a mailto URI matches only apps that handle email addresses, so the
        // chooser lists only those.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.developer_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser tells the user when no mail app is there.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.contactDeveloper)));
    }
}
