/*
 * Gives the main screen's rate-app dialog a decline handler that records the refusal in
 * AppPreferences, using the activity only as the context for that write.
 */
package ru.syriren.app;

import ru.syriren.app.ui.dialog.RateAppDeclinedListener;

final class MainRateAppDeclinedListener implements RateAppDeclinedListener
{
    final MainActivity mainActivity;

    MainRateAppDeclinedListener(final MainActivity activity)
    {
        mainActivity = activity;
    }

    @Override
    public final void onRateAppDeclined()
    {
        // Declining's only effect is turning off the rate-app dialog.
        AppPreferences.disableRateAppDialog(mainActivity);
    }
}
