/*
 * Gives the main screen's VK group dialog a decline handler that records the refusal in
 * AppPreferences, using the activity only as the context for that write.
 */
package ru.syriren.app;

import ru.syriren.app.ui.dialog.VkGroupDeclinedListener;

final class MainVkGroupDeclinedListener implements VkGroupDeclinedListener
{
    final MainActivity mainActivity;

    MainVkGroupDeclinedListener(final MainActivity activity)
    {
        mainActivity = activity;
    }

    @Override
    public final void onVkGroupDeclined()
    {
        // The only effect is turning off the VK group dialog; nothing else happens here.
        AppPreferences.disableVkGroupDialog(mainActivity);
    }
}
