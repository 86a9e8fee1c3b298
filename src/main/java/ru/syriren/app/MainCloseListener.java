/*
 * Finishes the main activity when the dialog it is registered with reports that it is closing.
 */
package ru.syriren.app;

import ru.syriren.app.ui.dialog.CloseListener;

final class MainCloseListener implements CloseListener
{
    final MainActivity mainActivity;

    MainCloseListener(final MainActivity activity)
    {
        mainActivity = activity;
    }

    @Override
    public final void onClose()
    {
        mainActivity.finish();
    }
}
