/*
 * The three table types a BaseTableView is built with.
 */
package ru.syriren.app.ui.table;

public enum TableType {
    USER,
    AUDIO,
    VIDEO
}
