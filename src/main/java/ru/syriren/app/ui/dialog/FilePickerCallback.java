/*
 * Callback with one method, handed the directory the user picked.
 */
package ru.syriren.app.ui.dialog;

import java.io.File;

public interface FilePickerCallback {
    /**
     * Called with the directory the user picked.
     */
    void onDirectoryPicked(File directory);
}
