package ru.syriren.app;

/**
 * Minimal placeholder until stage 4b's AudioFileHandler lands: it takes over this file.
 */
final class AudioFileHandler {

    final MainActivity activity;

    AudioFileHandler(MainActivity activity) {
        this.activity = activity;
    }
}
