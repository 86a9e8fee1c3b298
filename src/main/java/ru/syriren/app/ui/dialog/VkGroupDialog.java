/*
 * Builds the invitation alert once and acts as its own listener for the visit and don't-show-again
 * buttons; the kept Context supplies both group addresses from resources and starts the viewer.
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
 * Invites the user to the app's VK group: "visit" opens it in an app that handles it (or else at
 * its web address), "later" does nothing, "don't show again" is told to the listener.
 */
public final class VkGroupDialog implements DialogInterface.OnClickListener {

    private final Context context;
    private final AlertDialog.Builder builder;
    /**
     * Optional; without it, don't-show-again just closes the dialog.
     */
    private VkGroupDeclinedListener listener = null;

    public VkGroupDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context)
                .setTitle(R.string.visitVkGroup)
                .setMessage(R.string.vk_group_question)
                .setPositiveButton(R.string.vk_group_visit, this)
                .setNeutralButton(R.string.later, null)
                .setNegativeButton(R.string.dont_show_again, this);
    }

    public void setListener(VkGroupDeclinedListener listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The later button has a null listener, so every other click reaching here is the visit
        // button.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (listener != null) {
                listener.onVkGroupDeclined();
            }
        } else {
            // The first address is tried in any app that handles it; if no activity matches, the
            // ActivityNotFoundException leads to the web address resource instead.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_vk_group))));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_vk_group_url))));
            }
        }
    }
}
