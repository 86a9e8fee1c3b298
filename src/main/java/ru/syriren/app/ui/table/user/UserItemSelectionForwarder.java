/*
 * Relays selection events from every user item to the listener held by UserListView, dropping
 * events while that listener is null.
 */
package ru.syriren.app.ui.table.user;

import ru.syriren.app.ui.table.ItemSelectionListener;
import ru.syriren.app.ui.table.TableItem;

final class UserItemSelectionForwarder implements ItemSelectionListener {
    final UserListView listView;
    UserItemSelectionForwarder(UserListView listView) {
        this.listView = listView;
    }
    @Override
    public void onItemSelected(TableItem item) {
        // The field is read at event time, so a listener set after items were added still receives
        // their events.
        if (listView.itemListener != null) {
            listView.itemListener.onItemSelected(item);
        }
    }
}
