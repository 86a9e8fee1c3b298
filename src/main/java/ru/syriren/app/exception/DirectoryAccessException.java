/*
 * Checked exception whose message is the directory path that DirectoryChooserDialog.init could not
 * list.
 */
package ru.syriren.app.exception;

/**
 * Thrown when a directory can't be listed.
 */
public final class DirectoryAccessException extends Exception {

    public DirectoryAccessException(String directory) {
        super(directory);
    }
}
