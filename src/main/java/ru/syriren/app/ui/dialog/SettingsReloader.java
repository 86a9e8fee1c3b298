/*
 * Holds one Activity and recreates it on demand; the new instance runs onCreate again, which is
 * where the stored language and theme take effect.
 */
package ru.syriren.app.ui.dialog;

import android.app.Activity;

/**
 * Restarts a screen so that it comes up in the stored language and theme, which each screen
 * applies in onCreate.
 */
public final class SettingsReloader {

    private final Activity activity;

    public SettingsReloader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The restart runs after the current event, so a preference being changed is stored first.
     */
    public void reload() {
        activity.recreate();
    }
}
