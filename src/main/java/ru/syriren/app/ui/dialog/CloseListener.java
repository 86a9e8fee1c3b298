/*
 * Callback CloseDialog calls when the user answers yes.
 */
package ru.syriren.app.ui.dialog;

public interface CloseListener {
    /**
     * Called when the user closes the screen from the dialog.
     */
    void onClose();
}
