/*
 * Runs once the user confirms clearing search history. It marks the activity's own launch intent
 * with searchHistoryClear set to true, returns that intent as an OK result and finishes the
 * activity, so the caller receives the flag.
 */
package ru.syriren.app;

import android.app.Activity;
import android.content.Intent;
import ru.syriren.app.ui.dialog.ConfirmCallback;

final class SearchHistoryClearedCallback implements ConfirmCallback {

    final SettingsActivity activity;

    SearchHistoryClearedCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        Intent i = activity.getIntent();
        i.putExtra("searchHistoryClear", true);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

}
