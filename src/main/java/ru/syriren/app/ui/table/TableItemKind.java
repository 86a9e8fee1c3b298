/*
 * The three kinds of table items: users, audios and videos.
 */
package ru.syriren.app.ui.table;

public enum TableItemKind {
    USER,
    AUDIO,
    VIDEO
}
