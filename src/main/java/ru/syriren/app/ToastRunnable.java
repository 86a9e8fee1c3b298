/*
 * Meant to be posted to the UI thread, where a Toast has to be shown. The message is looked up by
 * resource id only when it runs, and the toast uses the application context.
 */
package ru.syriren.app;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message in a toast; posted to the UI thread by the background requests.
 */
final class ToastRunnable implements Runnable {

    final Activity activity;
    final int messageId;

    ToastRunnable(Activity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), activity.getString(messageId), Toast.LENGTH_LONG).show();
    }
}
