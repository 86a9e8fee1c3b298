package ru.syriren.app;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import ru.syriren.app.ui.dialog.DirectoryPickerCallback;

/**
 * Directory picking callback
 */
final class AudioDirectoryPickerListener implements DirectoryPickerCallback {

    final SettingsActivity activity;

    AudioDirectoryPickerListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets new default audio directory and reports the change as the activity result
     *
     * @param currentDir current directory which is selected by the user
     */
    @Override
    public void onDirectoryPicked(File currentDir) {
        // The directory is saved to preferences first, so it persists even if the caller ignores
        // the result.
        AppPreferences.setAudioDirectory(currentDir.toString(), activity.getApplicationContext());

        activity.audioDirectoryPref.setSummary(currentDir.toString());

        Intent intent = activity.getIntent();
        // The result is only set here. The activity is not finished, so the user stays in
        // settings.
        intent.putExtra("audioDirectory", true);
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
