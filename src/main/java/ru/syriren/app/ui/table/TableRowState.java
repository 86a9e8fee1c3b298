/*
 * FooterRow sets its spinner, message and visibility from these.
 */
package ru.syriren.app.ui.table;

/**
 * States of the footer row: loading a page, offering a retry, showing an error (with retry), or
 * hidden.
 */
public enum TableRowState {
    LOADING,
    RETRY,
    ERROR,
    IDLE
}
