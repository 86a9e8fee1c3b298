/*
 * Same shape as the audio choice for a friend, but for videos: a two-row list titled with name and
 * surname, handing its VkUser to a VideoUserCallback.
 */
package ru.syriren.app.ui.dialog.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vkclient.api.model.VkUser;

import ru.syriren.app.R;

/**
 * Offers a friend's videos: the list or those with the friend.
 */
public final class UserMenuDialog implements DialogInterface.OnClickListener {

    private final AlertDialog.Builder builder;
    private final VkUser user;
    /**
     * Read when a row is tapped, so it may be set after show(); with none set, taps are ignored.
     */
    private VideoUserCallback listener = null;

    public UserMenuDialog(Context context, VkUser user) {
        this.user = user;
        builder = new AlertDialog.Builder(context)
                .setTitle(user.name + " " + user.surname)
                .setItems(new String[] {context.getString(R.string.videos_list), context.getString(R.string.videos_with_user)}, this);
    }

    public void setListener(VideoUserCallback listener) {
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
        // Row 0 opens the video list; any other row, here only 1, opens the videos with the
        // friend.
        if (which == 0) {
            listener.onVideosListSelected(user);
        } else {
            listener.onVideosWithUserSelected(user);
        }
    }
}
