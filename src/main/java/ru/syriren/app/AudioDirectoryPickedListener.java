package ru.syriren.app;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import ru.syriren.app.ui.dialog.FilePickerCallback;

/**
 * Call-back that occurs when audio directory is chosen
 */
final class AudioDirectoryPickedListener implements FilePickerCallback {

    final SettingsActivity activity;

    AudioDirectoryPickedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets new user chosen directory as a default and reports the change as the activity result
     *
     * @param currentDir current selected directory
     */
    @Override
    public void onDirectoryPicked(File currentDir) {
        // These are the same steps as AudioDirectoryPickerListener, used for the file picker
        // callback. Keep the extra key and the order in step with it.
        AppPreferences.setAudioDirectory(currentDir.toString(), activity.getApplicationContext());

        activity.audioDirectoryPref.setSummary(currentDir.toString());

        Intent intent = activity.getIntent();
        intent.putExtra("audioDirectory", true);
        // The activity stays open, so the result is delivered whenever it finishes.
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
