/*
 * Callback handed the text from MessageDialog when the user sends it.
 */
package ru.syriren.app.ui.dialog;

public interface MessageCallback {
    /**
     * Called with the message the user wrote.
     */
    void onMessage(String message);
}
