/*
 * Builds the alert once; show() can be called again, and each call opens a fresh dialog. The class
 * is its own click listener for the rate and never buttons, and keeps the Context to start the
 * store activity from.
 */
package ru.syriren.app.ui.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ru.syriren.app.R;

/**
 * Invites the user to rate the app: "rate" opens the app's page in the market app (or else in the
 * browser), "later" does nothing, "never" is told to the listener.
 */
public final class RateAppDialog implements DialogInterface.OnClickListener {

    private final Context context;
    private final AlertDialog.Builder builder;
    private RateAppDeclinedListener listener = null;

    public RateAppDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context)
                .setTitle(R.string.rateApp)
                .setMessage(R.string.rate_app_question)
                .setPositiveButton(R.string.rate_app_rate, this)
                .setNeutralButton(R.string.later, null)
                .setNegativeButton(R.string.never, this);
    }

    public void setListener(RateAppDeclinedListener listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The later button has a null listener, so any click reaching here that is not the
        // negative one is the rate button.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (listener != null) {
                listener.onRateAppDeclined();
            }
        } else {
            // The market scheme needs an app that handles it. When none is installed,
            // startActivity throws ActivityNotFoundException and the same package is opened at its
            // web address instead.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        }
    }
}
