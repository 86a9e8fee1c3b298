package ru.syriren.app.ui.dialog;

public interface LogoutListener {
    /**
     * Called when the user declines the group invitation for good.
     */
    void onLogout();
}
