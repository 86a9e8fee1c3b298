package ru.syriren.app;

import ru.syriren.app.ui.dialog.SettingsActionListener;

final class MainSettingsListener implements SettingsActionListener
{
    final MainActivity mainActivity;

    MainSettingsListener(final MainActivity activity)
    {
        mainActivity = activity;
    }

    @Override
    public final void onSettingsAction()
    {
        // The settings action's only effect is turning off the rate-app dialog.
        AppPreferences.disableRateAppDialog(mainActivity);
    }
}
