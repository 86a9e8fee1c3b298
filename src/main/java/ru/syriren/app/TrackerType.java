/*
 * Two tracker kinds as plain constants, with no numeric value or parsing.
 */
package ru.syriren.app;

/**
 * Тип трекера.
 */
public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER
}
