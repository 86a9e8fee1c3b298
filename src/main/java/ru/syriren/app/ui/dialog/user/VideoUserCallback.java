package ru.syriren.app.ui.dialog.user;

import com.a.a.a.t;

public interface VideoUserCallback {
    /**
     * The user's video list was chosen.
     */
    void onVideosListSelected(t user);

    /**
     * The videos the user is in were chosen.
     */
    void onVideosWithUserSelected(t user);
}
