/*
 * RateAppDialog calls this when the user taps its never button.
 */
package ru.syriren.app.ui.dialog;

public interface RateAppDeclinedListener {
    /**
     * Called when the user declines the rate-the-app request for good.
     */
    void onRateAppDeclined();
}
