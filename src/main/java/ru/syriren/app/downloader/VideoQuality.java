package ru.syriren.app.downloader;

/**
 * Minimal placeholder until stage 4b's VideoQuality lands: it takes over this file.
 */
public enum VideoQuality {
    mp4_720
}
