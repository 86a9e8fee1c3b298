/*
 * Settings preference handler for clearing the search history. A tap clears nothing by itself; it
 * only hands over to SettingsActivity.confirmSearchHistoryClear, which asks first.
 */
package ru.syriren.app;

import android.preference.Preference;

/**
 * Search history clear listener
 */
final class SearchHistoryClearClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    SearchHistoryClearClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks whether to clear the search history
     *
     * @param preference preference
     * @return click processed
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true marks the click as handled, so no default preference behaviour follows
        // the question.
        SettingsActivity.confirmSearchHistoryClear(activity);
        return true;
    }
}
