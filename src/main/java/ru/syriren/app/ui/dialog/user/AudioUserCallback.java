/*
 * UserDialog calls one of these with its friend: row 0 is the list, any other the wall.
 */
package ru.syriren.app.ui.dialog.user;

import com.vkclient.api.model.VkUser;

public interface AudioUserCallback {
    /**
     * The user's audio list was chosen.
     */
    void onAudiosListSelected(VkUser user);

    /**
     * The audios on the user's wall were chosen.
     */
    void onAudiosWallSelected(VkUser user);
}
