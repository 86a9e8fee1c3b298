/*
 * Lets the downloader tell audio starts and records from video ones.
 */
package ru.syriren.app.data;

/**
 * The kind of content a screen shows or asks for. Passed between screens as a Serializable extra.
 */
public enum ContentType {
    AUDIO,
    VIDEO
}
