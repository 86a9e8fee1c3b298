package ru.syriren.app;

import android.app.Activity;
import android.content.Intent;

import ru.syriren.app.ui.dialog.ConfirmCallback;

/**
 * Confirm callback for audio directory clear confirmation
 */
final class ClearAudioDirectoryListener implements ConfirmCallback {

    final SettingsActivity activity;

    ClearAudioDirectoryListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Reports that the audio directory was cleared and closes the settings activity
     */
    @Override
    public void onConfirmed() {
        // The launching intent is reused as the result, so any extras it already carried go back
        // to the caller along with the clear flag.
        Intent intent = activity.getIntent();
        intent.putExtra("audioDirectoryClear", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
