/*
 * AudioTrackItem.play passes its item here when a row is tapped.
 */
package ru.syriren.app.ui.table;

public interface ItemClickListener {
    void onItemClick(TableItem item);
}
