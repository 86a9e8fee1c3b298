/*
 * UserMenuDialog calls one of these with its friend: row 0 is the list, any other the videos with
 * them.
 */
package ru.syriren.app.ui.dialog.user;

import com.vkclient.api.model.VkUser;

public interface VideoUserCallback {
    /**
     * The user's video list was chosen.
     */
    void onVideosListSelected(VkUser user);

    /**
     * The videos the user is in were chosen.
     */
    void onVideosWithUserSelected(VkUser user);
}
