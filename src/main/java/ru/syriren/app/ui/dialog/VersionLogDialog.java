/*
 * Builds the version log alert once in the constructor; every show() opens a new dialog from that
 * builder, and OK does nothing beyond closing it.
 */
package ru.syriren.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import ru.syriren.app.R;

/**
 * Shows what changed in each version.
 */
public final class VersionLogDialog {

    private final AlertDialog.Builder builder;

    public VersionLogDialog(Context context) {
        builder = new AlertDialog.Builder(context)
                .setTitle(R.string.versionLog)
                .setMessage(R.string.version_log_text)
                .setPositiveButton(android.R.string.ok, null);
    }

    public void show() {
        builder.show();
    }
}
