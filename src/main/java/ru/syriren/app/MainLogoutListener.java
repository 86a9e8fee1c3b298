package ru.syriren.app;

import ru.syriren.app.ui.dialog.LogoutListener;

final class MainLogoutListener implements LogoutListener
{
    final MainActivity mainActivity;

    MainLogoutListener(final MainActivity activity)
    {
        mainActivity = activity;
    }

    @Override
    public final void onLogout()
    {
        // The only effect is turning off the VK group dialog; nothing else happens here.
        AppPreferences.disableVkGroupDialog(mainActivity);
    }
}
