/*
 * Callback ConfirmationDialog calls only for the yes button.
 */
package ru.syriren.app.ui.dialog;

public interface ConfirmCallback {
    /**
     * Called when the user confirms.
     */
    void onConfirmed();
}
