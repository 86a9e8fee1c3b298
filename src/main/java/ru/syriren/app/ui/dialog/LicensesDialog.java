/*
 * Builds the licences alert once in the constructor; each show() makes and shows a new dialog from
 * that builder, and OK only closes it.
 */
package ru.syriren.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import ru.syriren.app.R;

/**
 * Shows the licences of the open source code the app uses.
 */
public final class LicensesDialog {

    private final AlertDialog.Builder builder;

    public LicensesDialog(Context context) {
        builder = new AlertDialog.Builder(context)
                .setTitle(R.string.openSourceLicenses)
                .setMessage(R.string.licenses_text)
                .setPositiveButton(android.R.string.ok, null);
    }

    public void show() {
        builder.show();
    }
}
