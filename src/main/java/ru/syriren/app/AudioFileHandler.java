/*
 * Holds the main activity for the file-removal tasks, which reach its list and its context through
 * it.
 */
package ru.syriren.app;

/**
 * Works on the main screen's downloaded audio files: its AudioFileRunnable removes one.
 */
final class AudioFileHandler
{
    final MainActivity activity;

    AudioFileHandler(final MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
