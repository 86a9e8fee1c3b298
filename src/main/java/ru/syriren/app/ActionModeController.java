/*
 * Holds the main activity's contextual action mode. startActionMode installs a callback for one
 * content type; that callback stores the live ActionMode here when the mode is created and clears
 * it when the mode is destroyed, so a non-null field is what marks the mode as active.
 */
package ru.syriren.app;

import android.support.v7.view.ActionMode;

import ru.syriren.app.data.ContentType;

final class ActionModeController
{
    ActionMode actionMode;
    final MainActivity mainActivity;

    ActionModeController(final MainActivity activity)
    {
        mainActivity = activity;
    }

    // Shows the number of checked items and their approximate size in megabytes, or finishes the action mode when none are checked
    static void updateTitle(final ActionModeController controller, final int count, final long size)
    {
        if (controller.actionMode != null) {
            if (count > 0) {
                final String countText = String.valueOf(count);
                // Dividing bytes by 1048576 gives megabytes. For example, count 3 and size 5242880
                // give "3 ( ~ 5.00 " followed by the megabytes string and ")". The format uses the
                // default locale, so the decimal separator may be a comma.
                final String sizeText = String.format("%.2f", Double.valueOf(size / 1.048576E06)) + " "
                        + controller.mainActivity.getString(R.string.megabytes);
                controller.actionMode.setTitle(countText + " ( ~ " + sizeText + ")");
            } else {
                controller.actionMode.finish();
            }
        }
    }

    public final void startActionMode(final ContentType dataType)
    {
        mainActivity.startSupportActionMode(new ActionModeCallback(this, dataType));
    }

    public final boolean isActionModeActive()
    {
        return actionMode != null;
    }
}
