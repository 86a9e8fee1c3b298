package ru.syriren.app;

import ru.syriren.app.ui.table.ItemSelectionListener;
import ru.syriren.app.ui.table.TableItem;
import ru.syriren.app.ui.table.user.UserItem;

/**
 * Listener for action when user is clicked on user item
 */
final class UserItemActionListener implements ItemSelectionListener {

    final UsersActivity activity;

    UserItemActionListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TableItem item) {
        // An item that is not a UserItem throws ClassCastException here. A null item passes the
        // cast and is skipped below.
        UserItem userItem = (UserItem) item;
        if (userItem != null) {
            // Items that are not valid are ignored
            switch (activity.dataType) {
                case AUDIO:
                    // Start selecting action
                    UsersActivity.showUserDialog(activity, userItem.getData());
                    break;
                case VIDEO:
                    // Start selecting action
                    UsersActivity.showUserMenuDialog(activity, userItem.getData());
                    break;
            }
        }
    }
}
