package ru.syriren.app;

import java.io.File;

import ru.syriren.app.ui.dialog.ConfirmCallback;

/**
 * Directory set action
 */
final class AudioDirectoryChosenAction implements ConfirmCallback {

    final SettingsActivity activity;

    /**
     * The directory is captured when the confirm dialog is built and set as the audio directory on
     * confirmation.
     */
    final File file;

    AudioDirectoryChosenAction(SettingsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    /**
     * Sets chosen user directory as a default directory
     */
    @Override
    public void onConfirmed() {
        new AudioDirectoryPickerListener(activity).onDirectoryPicked(file);
    }
}
