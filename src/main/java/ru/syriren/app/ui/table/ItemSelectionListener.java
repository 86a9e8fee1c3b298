/*
 * TableItem.performClick passes the item itself here, if a listener is set.
 */
package ru.syriren.app.ui.table;

public interface ItemSelectionListener {
    void onItemSelected(TableItem item);
}
