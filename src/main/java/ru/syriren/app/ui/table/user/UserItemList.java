package ru.syriren.app.ui.table.user;

import java.util.ArrayList;

/**
 * A strongly typed list of UserItems.
 *
 */
public final class UserItemList extends ArrayList<UserItem> {

}
