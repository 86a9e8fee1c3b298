package ru.syriren.app.ui.dialog.user;

import com.a.a.a.t;

public interface AudioUserCallback {
    /**
     * The user's audio list was chosen.
     */
    void onAudiosListSelected(t user);

    /**
     * The audios on the user's wall were chosen.
     */
    void onAudiosWallSelected(t user);
}
