/*
 * Builds a two-row list dialog titled with the friend's name and surname, and is its own row
 * listener, handing the same VkUser to the callback.
 */
package ru.syriren.app.ui.dialog.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vkclient.api.model.VkUser;

import ru.syriren.app.R;

/**
 * Offers a friend's audios: the list or the wall.
 */
public final class UserDialog implements DialogInterface.OnClickListener {

    private final AlertDialog.Builder builder;
    private final VkUser user;
    /**
     * Read only at tap time, so it may be set after show(); null makes taps do nothing.
     */
    private AudioUserCallback listener = null;

    public UserDialog(Context context, VkUser user) {
        this.user = user;
        builder = new AlertDialog.Builder(context)
                .setTitle(user.name + " " + user.surname)
                .setItems(new String[] {context.getString(R.string.audios_list), context.getString(R.string.audios_wall)}, this);
    }

    public void setListener(AudioUserCallback listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener == null) {
            return;
        }
        // Row 0 is the audio list; any other position, here only 1, means the wall.
        if (which == 0) {
            listener.onAudiosListSelected(user);
        } else {
            listener.onAudiosWallSelected(user);
        }
    }
}
